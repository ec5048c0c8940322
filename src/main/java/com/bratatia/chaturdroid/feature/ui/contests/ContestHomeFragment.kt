/*
 * Shows the contests home screen: a three-tab pager of ContestsFragment lists, the user's coin and
 * winnings balances, an optional announcement card and a banner ad. It shares a HomeViewModel
 * scoped to the host activity. The balance and notification LiveData it observes, and the
 * statusLiveData codes its click handlers write, are therefore shared with the activity and its
 * other fragments. Injection must happen in onCreate before the factory is used. onViewCreated
 * then builds the pager and listeners, and onActivityCreated obtains the ViewModel, fills the
 * balances and starts observing. Announcements are requested for the app language and shown only
 * when the installed version code falls within their range.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class ContestHomeFragment : Fragment() {

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    /**
     * Set in onActivityCreated; the click listeners added in onViewCreated read it only when
     * tapped, by which time it is set.
     */
    lateinit var homeViewModel: HomeViewModel

    companion object Factory {
        /**
         * Creates the fragment with an empty arguments Bundle, so no options are passed in.
         */
        fun newInstance() = ContestHomeFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contest_home, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so homeViewModelFactory is set before any later
        // lifecycle step needs it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Obtain ViewModel
        homeViewModel = ViewModelProviders.of(activity!!, homeViewModelFactory).get(HomeViewModel::class.java)

        // Fills the balances from the current value right away instead of waiting for the
        // observer; a null user or balance shows as 0.
        updateBalanceViews(
            winnings = homeViewModel.userDetailsLiveData.value?.winningsBalance?.toLong() ?: 0,
            coins = homeViewModel.userDetailsLiveData.value?.coinsBalance?.toLong() ?: 0
        )

        // Requests announcements for the app language; this is skipped when the fragment has no
        // context.
        context?.let {
            homeViewModel.loadAnnouncements(LocaleHelper.getLanguage(it))
        }

        // Bound to viewLifecycleOwner so the observer is removed with the view and never touches
        // destroyed views.
        homeViewModel.userDetailsLiveData.observe(viewLifecycleOwner, Observer {
            updateBalanceViews(
                winnings = it?.winningsBalance?.toLong() ?: 0,
                coins = it?.coinsBalance?.toLong() ?: 0
            )
        })

        // Null values, such as the one posted after the card is closed, are ignored.
        homeViewModel.notificationLiveData.observe(viewLifecycleOwner, Observer { notification ->
            if (notification != null) {
                val versionCode = AmountFormatter.getVersionCode(context).toLong()
                // A missing bound falls back to the installed version, so it never excludes it:
                // with min 10, max null and version 12 the card shows, while at version 9 it is
                // disabled instead.
                val minVersionCode = notification.minVersionCode ?: versionCode
                val maxVersionCode = notification.maxVersionCode ?: versionCode

                // Only show the announcement when the app version lies within its range
                if (minVersionCode <= versionCode && maxVersionCode >= versionCode) {
                    showAnnouncement(notification)
                } else {
                    homeViewModel.disableNotification(notification)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()

        view.findViewById<Button>(R.id.inviteAndEarn_btn).setOnClickListener {
            startActivity(Intent(context, InviteAndEarnActivity::class.java))
        }

        // Nullable lookup, so the listener is set only if this layout contains the view.
        view.findViewById<TextView?>(R.id.buttonCoins)?.setOnClickListener {
            // Publishes a code on the shared statusLiveData for its observers to act on; this
            // fragment does not read it back.
            homeViewModel.statusLiveData.value = Pair(21, false)
        }

        view.findViewById<TextView?>(R.id.buttonMoney)?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(22, false)
        }

        view.findViewById<Button?>(R.id.button_earn_more)?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(211, false)
        }
        val remoteConfig = (activity as? BaseActivity)?.remoteConfig
        // Ads default to shown when the host is not a BaseActivity or has no remote config.
        val showAds = remoteConfig?.getBoolean("show_banner_ads") ?: true

        val adView = view.findViewById<AdView>(R.id.adView)
        // When ads are hidden, no ad request is made either.
        adView.visibility = if (showAds) View.VISIBLE else View.GONE
        if (showAds) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    /**
     * Builds three ContestsFragment pages (past, today and upcoming) under childFragmentManager so
     * that they belong to this fragment.
     */
    private fun setupViewPager() {
        val adapter = SetupPagerAdapter(childFragmentManager)

        adapter.addFragment(
            ContestsFragment.newInstance("PAST"),
            title = getString(com.bratatia.chaturdroid.base.R.string.title_past)
        )

        adapter.addFragment(
            ContestsFragment.newInstance("TODAY_ALL"),
            title = getString(com.bratatia.chaturdroid.base.R.string.title_live)
        )

        adapter.addFragment(
            ContestsFragment.newInstance("UPCOMING_ALL"),
            title = getString(com.bratatia.chaturdroid.base.R.string.title_upcoming)
        )

        view!!.findViewById<ViewPager>(R.id.viewPager).apply {
            // Set up the ViewPager with the sections adapter.
            this.adapter = adapter
        }
        // A limit of 2 keeps all three pages alive from the middle one, and currentItem 1 opens
        // the pager on the today page.
        view!!.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        adapter.notifyDataSetChanged()

        // Binds the tabs to the pager so that selecting a tab switches the page and swiping
        // updates the tab.
        view!!.findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(view!!.findViewById(R.id.viewPager))
        view!!.findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
    }

    /**
     * Fills and reveals the announcement card; the image loads only when imgUrl is set, using a
     * blank drawable as placeholder and on error.
     */
    private fun showAnnouncement(notification: NotificationEntity) {

        view?.findViewById<LinearLayout>(R.id.notificationContainer)?.visibility = View.VISIBLE

        view?.findViewById<TextView>(R.id.announcementTitle)?.text = notification.title
        view?.findViewById<TextView>(R.id.announcementMsg)?.text = notification.message
        notification.imgUrl?.let { url ->
            GlideApp.with(context!!).load(url).apply(
                com.bumptech.glide.request.RequestOptions.centerCropTransform().placeholder(R.drawable.blank).error(R.drawable.blank)
            ).into(view?.findViewById<ImageView>(R.id.announcementImage)!!)
        }

        // Closing hides the card, deletes the notification by id and posts null so the observer
        // skips it; notification.id must be non-null here.
        view?.findViewById<ImageButton>(R.id.closeAnnouncement)?.setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.notificationContainer).visibility = View.GONE
            homeViewModel.deleteNotification(notification.id!!)
            homeViewModel.notificationLiveData.postValue(null)
        }

        view?.findViewById<CardView>(R.id.announcementCard)?.setOnClickListener {
            // Tapping the card publishes another status code on the shared LiveData.
            homeViewModel.statusLiveData.value = Pair(422, false)
        }
    }

    /**
     * Writes both balances and their icons; every view lookup is null-safe, so a call made while
     * there is no view changes nothing.
     */
    private fun updateBalanceViews(winnings: Long, coins: Long) {

        view?.findViewById<TextView>(R.id.buttonCoins)?.text = AmountFormatter.formatAmount(coins)
        // The winnings amount is prefixed with the rupee sign, while coins show the bare formatted
        // number.
        view?.findViewById<TextView>(R.id.buttonMoney)?.text =
            "\u20B9 %s".format(AmountFormatter.formatAmount(winnings))


        // Coins whose converted value is below 50 are shown in red, otherwise in black.
        if (AmountFormatter.toCoinValue(coins) < 50) {
            view?.findViewById<TextView>(R.id.buttonCoins)?.setTextColor(Color.RED)
        } else {
            view?.findViewById<TextView>(R.id.buttonCoins)?.setTextColor(Color.BLACK)
        }

        // Get references of compound drawables of both text views
        val compoundDrawablesMoneyLeft = view?.findViewById<TextView>(R.id.buttonCoins)?.compoundDrawables
        val compoundDrawablesMoneyRight = view?.findViewById<TextView>(R.id.buttonMoney)?.compoundDrawables

        if (compoundDrawablesMoneyLeft != null) {
            // compoundDrawables is ordered left, top, right, bottom, so index 0 puts the coin icon
            // on the left; the other three are passed back unchanged.
            compoundDrawablesMoneyLeft[0] = AppCompatResources.getDrawable(
                view?.findViewById<TextView>(R.id.buttonCoins)?.context!!,
                com.bratatia.chaturdroid.base.R.drawable.ic_menu_coin
            )

            view?.findViewById<TextView?>(R.id.buttonCoins)?.setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawablesMoneyLeft[0], compoundDrawablesMoneyLeft[1], compoundDrawablesMoneyLeft[2], compoundDrawablesMoneyLeft[3]
            )
        }

        // Index 2 is the right slot, so the winnings icon follows the amount while the other
        // drawables are kept.
        if (compoundDrawablesMoneyRight != null) {
            // Set the right compound drawable of the money text view
            compoundDrawablesMoneyRight[2] = AppCompatResources.getDrawable(
                view?.findViewById<TextView>(R.id.buttonMoney)?.context!!,
                com.bratatia.chaturdroid.base.R.drawable.ic_money_winings
            )

            view?.findViewById<TextView?>(R.id.buttonMoney)?.setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawablesMoneyRight[0], compoundDrawablesMoneyRight[1], compoundDrawablesMoneyRight[2], compoundDrawablesMoneyRight[3]
            )
        }
    }

    /**
     * Shows the action bar every time the fragment starts, provided the host is an
     * AppCompatActivity that has one.
     */
    override fun onStart() {
        super.onStart()

        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
