/*
 * Shows the coin balance above a two-tab pager holding the coin history and the earn-more page.
 * The header is written from two sources: user details in a HomeViewModel shared with the host
 * activity, and LedgerFragment's onBalanceChanged callback with the first ledger row's balance. It
 * shows whichever of the two wrote last. The pager and buttons are wired in onViewCreated, but the
 * view model is fetched only in onActivityCreated, and clicks that touch it rely on that step
 * having run.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bratatia.chaturdroid.core.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject

class CoinsFragment : Fragment() , LedgerFragment.BalanceListener{

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    lateinit var  homeViewModel: HomeViewModel

    companion object {
        /**
         * A null flag leaves the key out of the bundle. setupViewPager reads it with a false
         * default, so null and false behave alike.
         */
        fun newInstance(displayEarnMore:Boolean? = false): CoinsFragment {
            val coinsFragment = CoinsFragment()
            val args = Bundle()
            if (displayEarnMore != null) {
                args.putBoolean(ARG_DISPLAY_EARN_MORE, displayEarnMore)
            }
            coinsFragment.arguments = args
            return coinsFragment
        }

        private const val ARG_DISPLAY_EARN_MORE = "arg_display_earn_more"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory is set before the view model is
        // requested.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so this fragment shares one HomeViewModel and its live data with
        // any other fragment using the same activity.
        homeViewModel =  ViewModelProviders
            .of(activity!!, homeViewModelFactory)
            .get(HomeViewModel::class.java)
        // Fills the header at once from the cached user details, showing 0 when none are loaded
        // yet. The observer below then keeps it current while the view lives.
        val userDetailsFromMemory = homeViewModel.userDetailsLiveData.value
        val balance = userDetailsFromMemory?.coinsBalance?.toLong() ?: 0

        val textTotalCoins = view?.findViewById<TextView>(AppResources.ViewIds.textTotalCoins)
        textTotalCoins?.text = AmountFormatter.format(balance)

        homeViewModel.userDetailsLiveData.observe(viewLifecycleOwner, Observer { userDetail->
            val textTotalCoins = view?.findViewById<TextView>(AppResources.ViewIds.textTotalCoins)
            if(textTotalCoins != null){
                val coins = userDetail?.coinsBalance?.toLong() ?: 0
                textTotalCoins?.text = AmountFormatter.format(coins)
            }

        })

    }


    override fun   onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(AppResources.layout.fragment_coins, container,false)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()

        requireView().findViewById<Button>(AppResources.ViewIds.inviteAndEarn_btn).setOnClickListener {
            startActivity(Intent(requireContext(), InviteAndEarnActivity::class.java))
        }

        requireView().findViewById<ImageButton?>(AppResources.ViewIds.btnNotification)?.setOnClickListener {
            homeViewModel.statusLiveData.value = Pair(42, false)
        }
        requireView().findViewById<ImageButton?>(AppResources.ViewIds.btnDrawer)?.setOnClickListener {
            activity?.onBackPressed()
        }

    }

    private fun setupViewPager(){
        val adapter = SetupPagerAdapter(childFragmentManager)

        val historyFragment = LedgerFragment.newInstance()
        historyFragment.listener = this
        adapter.addFragment(historyFragment,getString(AppResourceIds.StringRes.title_history))

        val earnMoreFragment = EarnMoreFragment.newInstance()
        adapter.addFragment(earnMoreFragment,getString(AppResourceIds.StringRes.title_earn_more))

        // The pager gets its adapter before the tabs are bound, because setupWithViewPager builds
        // the tabs from the adapter's pages and titles.
        requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter = adapter
        adapter.notifyDataSetChanged()
        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager?>(AppResources.ViewIds.viewPager))

        requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout).visibility = View.VISIBLE

        // Index 1 is the earn-more tab only because of the order in which the pages were added
        // above.
        val args = arguments
        if (args?.getBoolean(ARG_DISPLAY_EARN_MORE, false) == true) {
            val viewPager = requireView().findViewById<ViewPager?>(AppResources.ViewIds.viewPager)
            viewPager?.setCurrentItem(1)
        }
    }

    override fun onBalanceChanged(balance: Double) {
        // Updates that arrive while the fragment is detached or hidden are dropped. Unlike the
        // AmountFormatter path, the value is rounded with %.0f under Locale.US, so 1234.6 shows as
        // 1235.
        if (isAdded && isVisible) {
            val textTotalCoins =
                view?.findViewById<TextView>(AppResources.ViewIds.textTotalCoins)
            textTotalCoins?.text = String.format(Locale.US, "%.0f", balance)

        }
    }

    override fun onResume() {
        // The safe cast makes this a no-op when the host is not an AppCompatActivity or has no
        // action bar.
        super.onResume()
         (activity as? AppCompatActivity)?.supportActionBar?.hide()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
