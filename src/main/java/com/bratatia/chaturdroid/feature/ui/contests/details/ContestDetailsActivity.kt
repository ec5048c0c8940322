/*
 * Shows one contest's entry fee, timing and image and, once the view model returns its detail,
 * adds prize and information tabs. It then plays a countdown video before handing the contest to
 * ContestRunningActivity. The contest arrives as the "arg_contest" Parcelable extra and is read
 * again from the intent each time the views are bound. Requests go out through ContestsViewModel,
 * and replies come back through LiveData observers registered in onCreate. Those observers set up
 * the tabs, start the video after a successful entry, or report a failed join.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.application.GlideApp
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.contests.ContestRunningActivity
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModel
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory
import com.bratatia.chaturdroid.feature.ui.pager.SetupPagerAdapter
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject

/**
 * Every screen field is looked up with findViewById on each use, so the layout must be set before
 * any binding or observer runs.
 */
class ContestDetailsActivity : BaseActivity() {

    lateinit var contestsViewModel: ContestsViewModel

    @Inject
    lateinit var contestsVMFactory: ContestsViewModelFactory

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Prints at most two decimals and drops trailing zeros: 12.50 shows as "12.5" and 100.0 as
     * "100".
     */
    private val amountFormat = DecimalFormat("0.##")
    private val logTag = "ContestDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes after super.onCreate and before the factory and analytics fields are
        // read; touching them earlier throws because they are lateinit.
        AndroidInjection.inject(this)

        AmountFormatter.setStatusBarColor(
            window,
            ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar)
        )

        setContentView(AppResources.layout.activity_contest_details)

        contestsViewModel =
            ViewModelProviders.of(this, contestsVMFactory).get(ContestsViewModel::class.java)
        observeViewModel(contestsViewModel)

        // Without the extra there is nothing to bind, so the screen closes before any observer or
        // request is set up.
        if (!intent.hasExtra("arg_contest")) {
            finish()
            return
        }

        val contest: ContestModel = intent.getParcelableExtra("arg_contest")
        bindContest()

        findViewById<ImageButton>(AppResources.ViewIds.btnDrawer)?.setOnClickListener { onBackPressed() }

        contestsViewModel.loading.observe(this, Observer {
            findViewById<ProgressBar>(AppResources.ViewIds.progressBar).visibility =
                if (it == true) View.VISIBLE else View.GONE
        })

        contestsViewModel.contestDetail.observe(this, Observer { it?.let { onContestChanged(it) } })

        contestsViewModel.contestEntry.observe(this, Observer { it?.let { onContestStarting(it) } })

        // Every emission here counts as a failed start and is logged. Only the
        // insufficient-balance key gets an action that returns to the caller; every other key
        // shows the generic response error.
        contestsViewModel.joinResult.observe(this, Observer { resp ->
            if (resp?.data?.mesgKey == "insufficient_money_balance") {
                UiUtils.showSnackbarWithAction(
                    this, getString(AppResourceIds.StringRes.insufficient_money_balance),
                    getString(AppResourceIds.StringRes.action_add_money)
                ) {
                    // Hands a result back to whichever screen started this one for a result; how
                    // the extra's value is used is up to that caller.
                    val data = Intent().apply {
                        putExtra("arg_display_wallet_fragment", 22)
                    }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            } else {
                UiUtils.showResponseError(this, resp?.data)
            }
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "contest")
            bundle.putString("content", resp?.data?.mesgKey)
            mFirebaseAnalytics.logEvent("contest_start_fail", bundle)

            LogManager.log("$logTag,contest_start_fail", resp?.data?.mesgKey)
        })

        // Sent once per creation with the "ruleset" argument; what comes back is delivered through
        // the observers above.
        contestsViewModel.joinContest(contest.id!!, "ruleset")

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, contest.id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contest.name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "contest")
        mFirebaseAnalytics.logEvent("contest_details", bundle)

        mFirebaseAnalytics.setCurrentScreen(this, logTag, "ContestDetailsActivity")
    }

    /**
     * Called from onCreate and again from every onResume, so the countdown text and Play button
     * state are recomputed each time the screen comes back.
     */
    private fun bindContest() {
        val contest: ContestModel = intent.getParcelableExtra("arg_contest")
        val coins = contest.coinsNeeded?.toDouble()

        findViewById<TextView>(AppResources.ViewIds.mContestNameView).text = contest.name
        // A positive money fee wins over coins. With moneyNeeded null or 0 the coin amount is
        // shown, and a null coin value is passed to the formatter as is.
        findViewById<TextView>(AppResources.ViewIds.mEntryFeeView).text =
            if ((contest.moneyNeeded?.toDouble() ?: 0.0) > 0.0)
                getString(AppResourceIds.StringRes.entry_money, amountFormat.format(contest.moneyNeeded?.toDouble()))
            else
                getString(AppResourceIds.StringRes.entry_coins, amountFormat.format(coins))

        // The deduction message is only ever switched to visible here, never hidden, so otherwise
        // it keeps the layout's visibility.
        if ((contest.moneyNeeded?.toDouble() ?: 0.0) > 0.0) {
            findViewById<TextView>(AppResources.ViewIds.mDeductionMsg).visibility = View.VISIBLE
        }

        findViewById<TextView>(AppResources.ViewIds.mDeductionMsg).text =
            getString(AppResourceIds.StringRes.deduction_message, contest.moneyNeeded?.toDouble())

        val shouldStart = Date().after(contest.startTime)
        val hasEnded = Date().after(contest.validTill)

        // finish() does not stop this method, so the rest still binds; the "ended" label below is
        // only reached on this path.
        if (hasEnded) {
            finish()
        }

        // Three states: before startTime shows start_after, between startTime and validTill shows
        // ends_in, and after validTill shows text_ended.
        findViewById<TextView>(AppResources.ViewIds.mEndsStarts).text = getString(
            when {
                shouldStart && !hasEnded -> AppResourceIds.StringRes.ends_in
                !shouldStart -> AppResourceIds.StringRes.start_after
                else -> AppResourceIds.StringRes.text_ended
            }
        )

        // Before the start the countdown targets startTime, and once started it targets validTill.
        val contentTime = when (shouldStart) {
            true -> contest.validTill
            else -> contest.startTime
        }

        findViewById<TextView>(AppResources.ViewIds.mContestTimeView).text =
            AmountFormatter.formatTimeDifference(Date(), contentTime)
        // Play is usable only while the contest is running; otherwise it is disabled and drawn at
        // half opacity.
        findViewById<Button>(AppResources.ViewIds.buttonPlay)?.isEnabled = shouldStart && !hasEnded
        findViewById<Button>(AppResources.ViewIds.buttonPlay)?.alpha =
            if (shouldStart && !hasEnded) 1.0f else 0.5f

        GlideApp.with(this)
            .load(contest.imgUrl)
            .apply(
                RequestOptions.centerCropTransform()
                    .placeholder(AppResourceIds.DrawableRes.ic_contest_placeholder)
                    .error(AppResourceIds.DrawableRes.ic_contest_placeholder)
            ).into(findViewById<ImageView>(AppResources.ViewIds.mIconView))

        findViewById<Button>(AppResources.ViewIds.buttonPlay)?.setOnClickListener {
            // Disabled at once so repeated taps cannot send several entry requests; a later
            // bindContest, for example on resume, enables it again.
            findViewById<Button>(AppResources.ViewIds.buttonPlay)?.isEnabled = false
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "contest")
            mFirebaseAnalytics.logEvent("play_contest_clicked", bundle)
            contestsViewModel.joinContest(contest.id!!, isEntry = true)
        }
    }

    /**
     * Runs when the view model publishes a contest entry after Play. Question images are fetched
     * only when the remote config flag is true, and a null remoteConfig counts as false.
     */
    private fun onContestStarting(contest: ContestModel) {

        LogManager.log("$logTag,contest_start_video", "Contest Start video playing started!")

        if(remoteConfig?.getBoolean("pre_fetch_enabled") == true){
            preloadImages(contest)
        }

        playStartVideo(contest)
    }

    private fun playStartVideo(contest: ContestModel) {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // countdown plays from the app's own resources.
        val uriPath =
            "android.resource://" + packageName + "/" + AppResources.RawRes.video_countdown // Path to file
        findViewById<VideoView>(AppResources.ViewIds.videoView).visibility = View.VISIBLE
        findViewById<VideoView>(AppResources.ViewIds.videoView).setVideoURI(Uri.parse(uriPath))
        findViewById<VideoView>(AppResources.ViewIds.videoView).bringToFront()
        findViewById<VideoView>(AppResources.ViewIds.videoView).requestFocus()
        // VideoView draws on a separate surface, so it is raised above the window's other content
        // as well as brought to the front in the view tree.
        findViewById<VideoView>(AppResources.ViewIds.videoView).setZOrderOnTop(true)
        findViewById<VideoView>(AppResources.ViewIds.videoView).setOnCompletionListener {
            contest.let {

                // The started flag is saved before navigation so later code reading AppPreferences
                // sees the contest as started.
                AppPreferences.putBoolean(this,AppPreferences.contestStartedKey,true)
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "contest")
                mFirebaseAnalytics.logEvent("contest_started", bundle)

                LogManager.log("$logTag,contest_started", "Contest Start video finished and contest started!")

                UiUtils.showToast(this, "Contest Starting..")
                val runningIntent = Intent(this, ContestRunningActivity::class.java)
                // The running screen receives every extra this screen was started with, plus the
                // contest from the entry response under "key_contest".
                runningIntent.putExtras(intent)
                runningIntent.putExtra("key_contest", it as Parcelable)
                startActivity(runningIntent)

                findViewById<VideoView>(AppResources.ViewIds.videoView).visibility = View.GONE
                finish()
            }
        }
        // Playback starts only after preparation, and looping is switched off so the completion
        // listener fires exactly once per playback.
        findViewById<VideoView>(AppResources.ViewIds.videoView).setOnPreparedListener {
            it.isLooping = false
            findViewById<VideoView>(AppResources.ViewIds.videoView).start()
        }
    }

    /**
     * Warms Glide's cache for question images so the running screen can show them without waiting.
     * The lookup key is the app language plus "_IN", for example "hi" becomes "hi_IN". If that key
     * is missing, the first list in the questions map is used instead.
     */
    private fun preloadImages(contest: ContestModel?) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val requestOptions = buildRequestOptions(width, Priority.LOW)

        val language = LocaleHelper.getLanguage(this) + "_IN"
        val questionsInLang = if (contest?.questions?.containsKey(
                language
            ) == true
        ) {
            contest.questions?.get(
                language
            )
        } else {
            contest?.questions?.values?.firstOrNull()
        }

        // Questions without an image URL are skipped; each remaining URL is preloaded at low
        // priority so it does not compete with visible loads.
        questionsInLang?.forEach {
            it.imgUrl?.let {
                GlideApp.with(this)
                    .load(it)
                    .apply(requestOptions)
                    .preload()
            }
        }
    }

    /**
     * Passing one size to override makes Glide resize to a width-by-width square, scaled with
     * fitCenter.
     */
    private fun buildRequestOptions(width: Int, priority: Priority): RequestOptions =
        RequestOptions()
            .fitCenter()
            .priority(priority)
            .override(width)

    /**
     * Pauses the countdown only when it is actually playing, before the activity loses the
     * foreground.
     */
    override fun onPause() {
        if (findViewById<VideoView>(AppResources.ViewIds.videoView).isPlaying) {
            findViewById<VideoView>(AppResources.ViewIds.videoView).pause()
        }
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // resume() is called even if no video was ever set; bindContest then refreshes the contest
        // views.
        findViewById<VideoView>(AppResources.ViewIds.videoView).resume()
        bindContest()
    }

    private fun onContestChanged(contest: ContestModel) {
        setupTabs(contest)
    }

    /**
     * Builds a new adapter on every detail emission, so a repeated update replaces the pages
     * instead of adding to them. The prize page gets only the contest id, while the information
     * page gets the whole model.
     */
    private fun setupTabs(contest: ContestModel) {
        //make slide view list
        val pagerAdapter = SetupPagerAdapter(supportFragmentManager)
        val prizeFragment =
            PrizeDistributionFragment.newInstance(contest.id!!)
        pagerAdapter.addFragment(
            prizeFragment,
            getString(AppResourceIds.StringRes.title_prize_dist)
        )

        val infoFragment =
            ContestDetailFragment.newInstance(contest)
        pagerAdapter.addFragment(
            infoFragment,
            getString(AppResourceIds.StringRes.title_information)
        )
        findViewById<ViewPager>(AppResources.ViewIds.viewPager).adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // Tabs take their titles from the adapter, so they are linked only after the adapter is
        // set; the tab bar stays hidden until then.
        findViewById<TabLayout>(AppResources.ViewIds.tabLayout).setupWithViewPager(
            findViewById<ViewPager>(AppResources.ViewIds.viewPager)
        )
        findViewById<TabLayout>(AppResources.ViewIds.tabLayout).visibility = View.VISIBLE
    }
}
