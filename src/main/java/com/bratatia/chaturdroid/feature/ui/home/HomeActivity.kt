/*
 * Drives the app's home screen: a five-tab bottom bar, a side drawer and a fragment back stack
 * whose entries are named by fragment tag. Tab taps, drawer items, launch extras, dynamic links
 * and activity results all write a (position, wasSelected) pair into homeViewModel.statusLiveData,
 * and the observer passes it to showFragment, which maps the position code to a fragment, a tag
 * and the action bar and status bar styling. Screens that are whole activities go through
 * classLiveData instead. Lifecycle callbacks pair up the notification receiver and the music
 * player, and onCreate also schedules background tasks and checks remote config for an app update.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.bratatia.events.EventFormatter
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogEntryBuilder
import com.bratatia.logging.LogManager
import com.bratatia.chaturdroid.core.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService
import com.bratatia.chaturdroid.feature.api.LogApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.NotificationHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.community.CommunityFragment
import com.bratatia.chaturdroid.feature.ui.community.CommunityLeaderBoardFragment
import com.bratatia.chaturdroid.feature.ui.community.JoinCommunityBenefitsFragment
import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragment
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity
import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment
import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragment
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment
import com.bratatia.chaturdroid.feature.ui.notifications.NotificationsFragment
import com.bratatia.chaturdroid.feature.ui.profile.ProfileEditFragment
import com.bratatia.chaturdroid.feature.ui.profile.ProfileFragment
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesFragment
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModel
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment
import com.bratatia.chaturdroid.feature.ui.webpages.WebActivity
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.doAsync
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Also receives drawer clicks through FragmentDrawer.DrawerItemSelectListener;
 * onDrawerItemSelected maps each drawer level id to a screen, dialog or activity.
 */
class HomeActivity : BaseActivity(), FragmentDrawer.DrawerItemSelectListener {

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    @Inject
    lateinit var logApi: LogApi

    @Inject
    lateinit var userDetailsViewModelFactory: UserDetailsViewModelFactory

    @Inject
    lateinit var notificationsRepository: NotificationRepository

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Time of the last back press that only showed the exit toast; null until the first one, so
     * that first press never exits.
     */
    private var lastBackPressTime: Long? = null

    lateinit var userDetailsViewModel: UserDetailsViewModel
    lateinit var homeViewModel: HomeViewModel

    /**
     * Filled from the query string of an incoming dynamic link; challengeId can also come from the
     * EXTRA_CHALLENGE_ID launch extra and is passed on when classLiveData starts an activity.
     */
    var inviteCode: String? = null
    var type: String? = null
    var challengeId: String? = null
    /**
     * Created lazily by startMusicIfEnabled and released and nulled in onStop, so each visible
     * period gets a fresh player.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Built lazily so that onResume's register and onPause's unregister get the same receiver
     * instance; the manager matches receivers by instance, so a new object would never be
     * unregistered.
     */
    private val registrationReceiverLazy = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    PUSH_NOTIFICATION -> updateBadge()

                    POPUP_NOTIFICATION -> {
                    }
                }
            }
        }
    }
    /**
     * Delegating to the lazy value means every read returns that one receiver object.
     */
    private val mRegistrationBroadcastReceiver: BroadcastReceiver by registrationReceiverLazy


    /**
     * Language switch: the push topic is moved from the old language to the new one, each written
     * as code plus "_IN". For example, going from "en" to "hi" unsubscribes "en_IN" and subscribes
     * "hi_IN" before the activity is recreated.
     */
    private val langListenerLazy = lazy {
        object : ChangeLangDialogFragment.LangDialogListener {
            override fun onLangSelected(lang: String) {
                val currentLang = LocaleHelper.getLanguage(this@HomeActivity)
                AppLogger.log("CurrentLang", currentLang)
                NotificationHelper.unsubscribeFromLang("${currentLang}_IN")
                LocaleHelper.setLocale(this@HomeActivity, lang)
                NotificationHelper.subscribeToLang("${lang}_IN")
                // Clears the launch intent so the recreated activity does not act again on extras
                // it already handled, such as the notifications or challenge extras.
                intent = Intent()
                userDetailsViewModel.updateUserDetails(
                    UserDetails(lang = LocaleHelper.getLanguage(this@HomeActivity) + "_IN")
                )
                // Recreating rebuilds the views with the locale that setLocale just stored.
                recreate()
            }
        }
    }
    private val languageChangeListener: ChangeLangDialogFragment.LangDialogListener by langListenerLazy

    /**
     * Order matters here. Injection must come first because the view model factories are injected.
     * Both view models must exist before setupToolbar, because it selects the default tab and
     * writes to homeViewModel's LiveData. observeViewModels can run after that, because LiveData
     * hands its latest value to an observer once the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_home)

        homeViewModel = ViewModelProviders.of(this, homeViewModelFactory).get(HomeViewModel::class.java)
        userDetailsViewModel = ViewModelProviders.of(this, userDetailsViewModelFactory).get(UserDetailsViewModel::class.java)

        // Registers the FCM token through the view model on every creation of this screen.
        homeViewModel.registerFcmToken()

        setupToolbar()
        observeViewModels()
        checkServicesAndSchedule()
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true)
        mFirebaseAnalytics.setCurrentScreen(this, "HomeActivity", "HomeActivity : BaseActivity")
        // EventTracker and LogManager are set up with the current user id before their first
        // trackEvent and log calls just below.
        EventTracker.initialize(applicationContext, EventFormatter(applicationContext, homeViewModel.authenticator.getCurrentUserId()))
        LogManager.init(applicationContext, LogEntryBuilder(applicationContext, homeViewModel.authenticator.getCurrentUserId()))
        EventTracker.trackEvent("HOME")
        LogManager.log("HomeActivity,open_home", "Home screen opened")
        // Runs last, so any update dialog appears over the fully built home screen.
        checkForUpdate()
    }

    /**
     * Always schedules the two Day1 tasks. The contacts-sync tasks are scheduled only when Play
     * services are available and contacts can be read, and at most once per twelve hours, tracked
     * by KEY_LAST_CONTACTS_SYNC. Also runs again from onActivityResult after the user fixes Play
     * services.
     */
    fun checkServicesAndSchedule() {
        ChaturTaskService.scheduleDay1EveningTask(this)
        ChaturTaskService.scheduleDay1Repeating(this)
        val apiAvailability = GoogleApiAvailability.getInstance()
        val playServiceAvailable = apiAvailability.isGooglePlayServicesAvailable(this)
        // Before Android M the permission is granted at install, so it counts as held.
        val hasContactsPerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        } else true
        // Example: with Play services returning SUCCESS but no contacts permission, this branch is
        // skipped and isUserResolvableError(SUCCESS) is false, so nothing is scheduled and no
        // dialog is shown.
        if ( playServiceAvailable== ConnectionResult.SUCCESS && hasContactsPerm) {
            val last = AppPreferences.getLong(
                this,
                AppPreferences.KEY_LAST_CONTACTS_SYNC,
                0
            )
            // re-schedule the sync tasks at most every twelve hours
            if (last == 0L || System.currentTimeMillis() - last >= 43200000) {
                ChaturTaskService.scheduleDefaultOneOff(this)
                ChaturTaskService.scheduleElevenAmTask(this)
                AppPreferences.putLong(this, AppPreferences.KEY_LAST_CONTACTS_SYNC, System.currentTimeMillis())
            }
        } else if (apiAvailability.isUserResolvableError(playServiceAvailable)) {
            // The dialog's outcome comes back in onActivityResult under
            // PLAY_SERVICES_RESOLUTION_REQUEST.
            apiAvailability.showErrorDialogFragment(this, playServiceAvailable, PLAY_SERVICES_RESOLUTION_REQUEST)
        }
    }

    /**
     * Links the two view model streams to navigation: statusLiveData picks a fragment, and
     * classLiveData names an activity class to start.
     */
    private fun observeViewModels() {
        observeViewModel(homeViewModel)
        // The pair's first value is the position code and the second is wasSelected; showFragment
        // does nothing when the second is true.
        homeViewModel.statusLiveData.observe(this, Observer { it ->
            it?.let {
                showFragment(it.first, it.second)
            }
        })

        // Starts the given activity with the current challengeId, which may be null if the class
        // was posted without one.
        homeViewModel.classLiveData.observe(this, Observer {
            it?.let {
                val intent = Intent(this, it)
                intent.putExtra(EXTRA_CHALLENGE_ID, challengeId)
                startActivity(intent)
            }
        })
    }

    /**
     * Sets up the toolbar with a hamburger icon as the home button; onOptionsItemSelected turns
     * its clicks into toggleDrawer. It then wires the rest of the screen and handles the extras
     * and links that launched it.
     */
    private fun setupToolbar() {
        val toolbar: Toolbar? = findViewById(AppResources.ViewIds.toolbar)
        toolbar?.setTitle(AppResourceIds.StringRes.title_cat)
        setSupportActionBar(findViewById(AppResources.ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(AppResourceIds.DrawableRes.ic_nav_ham_red)

        //setup view and listeners
        setupBottomNavigation()
        // FragmentDrawer needs the toolbar found here; setupDrawer uses !! on it, so the layout
        // must contain one.
        setupDrawer()
        // The dynamic link is resolved asynchronously, so its challenge launch can happen after
        // the intent extras below have been handled.
        handleDynamicLinks()
        handleIntent(intent)
        handleChallengeExtra()
        // The floating add button does the same as tapping tab 2. It sets the bar's item and then
        // calls the listener directly with wasSelected false, so the contest screen is pushed.
        val faAdd: ImageButton? = findViewById(AppResources.ViewIds.faAddQuiz)
        faAdd?.setOnClickListener {
            findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 2
            bottomNavigationListener.onTabSelected(2, false)
        }
    }

    /**
     * Called when the activity receives a new launch intent instead of being created again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the intent, so onResume reads the screen this one asks for.
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Item order gives the tab indexes 0 to 4 that showFragment handles: topics, friends, contest,
     * community and profile.
     */
    private fun setupBottomNavigation() {
        //Setup navigation
        val bottomNavigationItems: List<AHBottomNavigationItem> = listOf(
            AHBottomNavigationItem(
                AppResourceIds.StringRes.title_topic,
                AppResourceIds.DrawableRes.ic_topic,
                AppResourceIds.ColorRes.color_toolbar
            ),
            AHBottomNavigationItem(
                AppResourceIds.StringRes.title_friends,
                AppResourceIds.DrawableRes.ic_friendship,
                AppResourceIds.ColorRes.color_toolbar
            ),
            AHBottomNavigationItem(
                AppResourceIds.StringRes.title_contest,
                AppResourceIds.DrawableRes.ic_chevron_right_black,
                AppResourceIds.ColorRes.color_toolbar
            ),
            AHBottomNavigationItem(
                AppResourceIds.StringRes.title_community,
                AppResourceIds.DrawableRes.ic_community,
                AppResourceIds.ColorRes.color_toolbar
            ),
            AHBottomNavigationItem(
                AppResourceIds.StringRes.title_profile,
                AppResourceIds.DrawableRes.ic_profile,
                AppResourceIds.ColorRes.color_toolbar
            )
        )
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.addItems(bottomNavigationItems)
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.setColoredModeColors(ContextCompat.getColor(this, AppResourceIds.ColorRes.colorPrimary), ContextCompat.getColor(this, AppResourceIds.ColorRes.text_color_faded_dark))
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.setItemDisableColor(ContextCompat.getColor(this, AppResourceIds.ColorRes.text_color_faded_dark))
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.isColored = true
        findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.setOnTabSelectedListener(this.bottomNavigationListener)
        //display page only if backStack count is zero
        if (supportFragmentManager.backStackEntryCount == 0) {
            // On first creation the contest tab (2) is shown. When the back stack was restored,
            // for example after recreate, its fragments are already in place and nothing is
            // pushed.
            findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 2
            bottomNavigationListener.onTabSelected(2, false)
        }
        // Any push or pop refreshes the options menu for the new top fragment. This also covers
        // showFragment's early return, which skips its own invalidateOptionsMenu call.
        supportFragmentManager
            .addOnBackStackChangedListener {
                invalidateOptionsMenu()
            }
    }

    /**
     * Position codes 0 to 4 are the bottom tabs. Two-digit and three-digit codes come from the
     * drawer, launch extras or activity results. Example: 211 shows
     * CoinsFragment.newInstance(true) and 21 shows CoinsFragment.newInstance(), under the same
     * coins tag. Each case reuses a fragment already registered under its tag before creating a
     * new one.
     */
    private fun showFragment(position: Int, wasSelected: Boolean) {
        if (!wasSelected) {
            var fragmentTag: String? = null
            var fragment: Fragment? = Fragment()
            when (position) {
                //Main fragments
                0 -> {
                    fragmentTag = TOPIC_FRAGMENT_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: TopicsFragment.newInstance()

                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                1 -> {
                    fragmentTag = FRAGMENT_ADD_CONTACTS_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: ContactsFragment.newInstance()
                    // The contacts screen sets the bar's title and its pages add the search action to it.
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                2 -> {
                    fragmentTag = FRAGMENT_CONTEST_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: ContestHomeFragment.newInstance()
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar))
                }
                3 -> {
                    fragmentTag = FRAGMENT_COMMUNITY_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: CommunityFragment.newInstance()

                    val communityId = homeViewModel.userDetailsLiveData.value?.communityId
                    // With a community id in the user details, the community tab shows a
                    // leaderboard for that id instead, still under the community tag, so
                    // back-stack lookups treat both as one entry.
                    if(communityId != null && fragment !is CommunityLeaderBoardFragment) {
                        fragment = CommunityLeaderBoardFragment.newInstance(communityId)
                    }
                    supportActionBar?.show()
                }
                4 -> {
                    fragmentTag = FRAGMENT_PROFILE_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: ProfileFragment.newInstance()
                    supportActionBar?.show()
                }
                //Navigation drawer fragments
                22 -> {
                    fragmentTag = FRAGMENT_WALLET_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: WalletFragment.newInstance()
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar))
                }
                21 -> {
                    fragmentTag = FRAGMENT_COINS_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: CoinsFragment.newInstance()
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar))
                }
                // Shares the coins tag with 21, so whichever of the two was pushed first is the
                // one found and reused.
                211 -> {
                    fragmentTag = FRAGMENT_COINS_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: CoinsFragment.newInstance(true)
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar))
                }

                31 -> {
                    fragmentTag = FRAGMENT_JOIN_COMMUNITY_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: JoinCommunityBenefitsFragment.newInstance()
                    supportActionBar?.show()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResourceIds.ColorRes.color_status_bar))
                }

                //Profile fragments
                41 -> {
                    fragmentTag = FRAGMENT_EDIT_PROFILE_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: ProfileEditFragment.newInstance()
                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                42 -> {
                    fragmentTag = FRAGMENT_NOTIFICATIONS_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: NotificationsFragment.newInstance()
                    // The same notifications fragment serves 42 and 422; only the announcements
                    // flag in its arguments differs (false here, true for 422).
                    fragment?.arguments = Bundle().apply { putBoolean(KEY_ANNOUNCEMENTS, false) }
                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                422 -> {
                    fragmentTag = FRAGMENT_NOTIFICATIONS_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: NotificationsFragment.newInstance()
                    fragment?.arguments = Bundle().apply { putBoolean(KEY_ANNOUNCEMENTS, true) }
                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                51 -> {
                    // 51 and 52 share the challenges tag and differ only in the value passed to
                    // UserChallengesFragment.newInstance (0 or 1).
                    fragmentTag = FRAGMENT_CHALLENGES_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: UserChallengesFragment.newInstance(0)
                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
                52 -> {
                    fragmentTag = FRAGMENT_CHALLENGES_TAG
                    fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
                            ?: UserChallengesFragment.newInstance(1)
                    supportActionBar?.hide()
                    AmountFormatter.setStatusBarColor(window, ContextCompat.getColor(this, AppResources.Colors.colorPrimaryDark))
                }
            }
            //Add fragment to stack
            if (supportFragmentManager.popBackStackImmediate(fragmentTag, 0)) {
                // popBackStackImmediate returned true, so the screen's tag was already on the back
                // stack and the entries above it were popped to bring it back instead of adding a
                // duplicate.
                return
            } else {
                // Otherwise the fragment replaces the container content in a transaction named by
                // its tag, so later calls and onBackPressed can find it by that name.
                if (fragment != null && !fragment.isHidden) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(AppResources.ViewIds.fragment_container, fragment, fragmentTag)
                    fragmentTag?.let { ft.addToBackStack(it) }
                    ft.commit()
                }
            }
            invalidateOptionsMenu()
        }
    }

    /**
     * The cast will fail unless the layout holds a FragmentDrawer under
     * fragment_navigation_drawer; this activity is set as its listener so drawer clicks reach
     * onDrawerItemSelected.
     */
    private fun setupDrawer() {
        val drawerFragment = supportFragmentManager
                .findFragmentById(AppResources.ViewIds.fragment_navigation_drawer) as FragmentDrawer
        drawerFragment.setupDrawer(AppResources.ViewIds.fragment_navigation_drawer, findViewById<View>(AppResources.ViewIds.drawer_layout) as DrawerLayout, findViewById<Toolbar>(AppResources.ViewIds.toolbar)!!)
        drawerFragment.setListener(this)
    }

    /**
     * Returns true to accept a newly selected tab and false when the tab was already selected,
     * which makes a repeat tap on the current tab do nothing. Drawer handlers also call it
     * directly, with codes such as 41, 21 and 22 that are not tab indexes.
     */
    private val bottomNavigationListener: AHBottomNavigation.OnTabSelectedListener = AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
        if (!wasSelected) {
            // Goes through the view model instead of calling showFragment directly, so tabs,
            // drawer items and extras all reach showFragment by the same path.
            homeViewModel.statusLiveData.value = Pair(position, wasSelected)
            true
        } else {
            false
        }

    }


    /**
     * The profile, coins and rupees items move the bottom bar to the profile tab (4) before
     * pushing their own screen codes 41, 21 and 22.
     */
    override fun onDrawerItemSelected(view: View, position: Int, levelId: Int) {
        AppLogger.log("TAG", "TAG $levelId")
        when (levelId) {
            //ITEMS UNDER PROFILE

            NAV_PROFILE -> {
                findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                bottomNavigationListener.onTabSelected(41, false)
            }

            NAV_LANGUAGE -> {
                // A dialog already shown under "langDialog" is removed in the same transaction
                // that shows the new one, so only one stays on screen; show() commits that
                // transaction.
                val dialog = ChangeLangDialogFragment()
                val ft = supportFragmentManager.beginTransaction()
                val prev = supportFragmentManager.findFragmentByTag("langDialog")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)
                dialog.setLangDialogListener(languageChangeListener)
                dialog.show(ft, "langDialog")
            }

            NAV_MUSIC -> {
                // Observable.empty only completes, and delay holds that completion for 100 ms. So
                // the music preference is read 100 ms after the click, on the main thread, and the
                // player is started or paused to match it.
                Observable.empty<Any>()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        if (AppPreferences.getBoolean(this, AppPreferences.KEY_MUSIC_ENABLED, false)) {
                            startMusicIfEnabled()
                        } else {
                            pauseMusicPlayer()
                        }
                    }
                    .subscribe()
            }

            NAV_INVITE_FRIENDS -> {
                startActivity(Intent(this, InviteAndEarnActivity::class.java))
            }

            NAV_INVITE_CODE -> {
                startActivity(Intent(this, UseInviteCodeActivity::class.java))
            }
            //ITEMS UNDER CHATUR COINS
            NAV_CHATUR_COIN -> {
                findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                bottomNavigationListener.onTabSelected(21, false)
            }

            NAV_CHATUR_RUPEES -> {
                findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                bottomNavigationListener.onTabSelected(22, false)
            }

            //RATE APP
            NAV_RATE_APP -> openPlayStore()

            //ITEMS UNDER HELP
            NAV_PRIVACY_POLICY -> {
                val webIntent = Intent(this, WebActivity::class.java)
                webIntent.putExtra(LOAD_URL, "https://app-pages.example/privacy.html")
                startActivity(webIntent)
            }
            NAV_TERMS_OF_SERVICE -> {
                val webIntent = Intent(this, WebActivity::class.java)
                webIntent.putExtra(LOAD_URL, "https://app-pages.example/tos.html")
                startActivity(webIntent)
            }
            NAV_ABOUT -> {
                val webIntent = Intent(this, WebActivity::class.java)
                webIntent.putExtra(LOAD_URL, "https://app-pages.example/about.html")
                startActivity(webIntent)
            }
            NAV_CONTACT_US -> {
                startActivity(Intent(this, ContactUsActivity::class.java))
            }
        }
    }

    /**
     * Opens the app's store listing through the market scheme, and falls back to the web listing
     * page when no installed app handles that scheme.
     */
    fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())))
        } catch (anfe: ActivityNotFoundException) {
            // Reached only when no activity can handle the market scheme intent.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())))
        }

    }


    /**
     * android.R.id.home is the hamburger set up in setupToolbar; every other item is left to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            toggleDrawer()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the drawer on the start edge if it is closed and closes it if it is open.
     */
    fun toggleDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(AppResources.ViewIds.drawer_layout)
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        } else {
            drawerLayout.openDrawer(Gravity.START)
        }
    }


    /**
     * A launch extra with a challenge id opens StartingQuizActivity through classLiveData, which
     * passes the id back as the same extra.
     */
    private fun handleChallengeExtra() {
        challengeId = intent.getStringExtra(EXTRA_CHALLENGE_ID)
        if (challengeId != null) {
            homeViewModel.classLiveData.value = StartingQuizActivity::class.java
        }
    }

    /**
     * A true notifications extra moves the bar to the profile tab and shows screen 42,
     * notifications with announcements off. Also called from onNewIntent for intents that arrive
     * later.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_NOTIFICATIONS, false) == true) {
            findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
            homeViewModel.statusLiveData.value = Pair(42, false)
        }
    }

    private fun handleDynamicLinks() {
        // The listeners are bound to this activity, so the callbacks are dropped once it stops.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    var deepLink: Uri? = null
                    // No pending link, so nothing is read and no screen is opened.
                    if (pendingDynamicLinkData == null) {
                        AppLogger.debug(APP_LOGTAG, "getInvitation: no data")
                        return@addOnSuccessListener
                    }
                    // Get deep link from result (may be null if no link is found)
                    deepLink = pendingDynamicLinkData.link
                    // The link's query keys are "inviteCode", "type" and "cid", and any of them
                    // may be absent, which gives null.
                    inviteCode = deepLink.getQueryParameter(INVITE_CODE)
                    type = deepLink.getQueryParameter(TYPE)
                    challengeId = deepLink.getQueryParameter(CHALLENGE_ID)
                    // Only a link whose type is challenge_invite and that carries a cid opens the
                    // quiz screen.
                    if (type == CHALLENGE_INVITE && challengeId != null) {
                        homeViewModel.classLiveData.value = StartingQuizActivity::class.java
                    }
                }
                .addOnFailureListener(this) { e ->
                    AppLogger.error(APP_LOGTAG, "getDynamicLink:onFailure", e)
                }

    }

    /**
     * Decides whether to show the update prompt from remote config values, falling back to the
     * installed version when remoteConfig is null. Example: installed 40, latest 42, force 41,
     * ignore count 3, max 3. Since 40 < 42 and 3 < 3 is false but 40 < 41, a forced dialog is
     * shown.
     */
    private fun checkForUpdate() {
        // The bypass flag defaults to false, and at most three declines are allowed by default,
        // unless remote config sets other values.
        val byPassUpdateDialog = remoteConfig?.getBoolean("by_pass_update_dialog") ?: false
        val maxIgnoreCount = remoteConfig?.getLong("ignore_update_count") ?: 3L
        if (byPassUpdateDialog) return

        val currentVersionName = AmountFormatter.versionName(this)
        val currentVersionCode = AmountFormatter.versionCode(this)
        val latestAppVersionName = remoteConfig?.getString("latest_app_version_name") ?: currentVersionName
        val latestVersionCode =
            remoteConfig?.getLong("latest_version_code") ?: currentVersionCode
        val forceUpdateVersionCode =
            remoteConfig?.getLong("force_update_version_code") ?: currentVersionCode
        // The latest version code the user last declined, stored when they tap "no thanks"; it
        // defaults to the installed code.
        val lastVersionCode = AppPreferences.getLong(this, AppPreferences.KEY_LAST_VERSION, currentVersionCode)
        AppLogger.debug(APP_LOGTAG, "App latest Version $latestVersionCode")
        // A newer release than the one declined resets the decline count. Example: after three
        // declines of 42, remote config moving to 43 sets the count back to 0, so the prompt
        // returns.
        if (lastVersionCode < latestVersionCode) {
            AppPreferences.putInt(this, AppPreferences.KEY_IGNORE_UPDATE_COUNT, 0)
        }

        val ignoreCount = AppPreferences.getInt(this, AppPreferences.KEY_IGNORE_UPDATE_COUNT, 0)
        AppLogger.debug(APP_LOGTAG, "App Ignore Count:-$ignoreCount")

        val myAppVersion = AmountFormatter.versionCode(this)
        if (myAppVersion < latestVersionCode) {
            // A forced update ignores the decline limit.
            if (ignoreCount < maxIgnoreCount || myAppVersion < forceUpdateVersionCode) {
                //show update dialog
                showUpdateDialog(latestAppVersionName, latestVersionCode, myAppVersion < forceUpdateVersionCode)
            }
        } else {
            // Up to date, so the decline count is reset for the next release.
            AppLogger.debug(APP_LOGTAG, "App is updated")
            AppPreferences.putInt(this, AppPreferences.KEY_IGNORE_UPDATE_COUNT, 0)
        }
    }

    /**
     * Limited to one showing per day unless forced, with the last time kept in
     * KEY_UPDATE_DIALOG_TIME. Example: shown ten hours ago and not forced, so it returns at once.
     * The dialog cannot be cancelled or dismissed by touching outside it, so the user must pick a
     * button.
     */
    private fun showUpdateDialog(appLatestVersionName: String, latestVersionCode: Long, forceUpdate: Boolean) {
        val lastDialogTime = AppPreferences.getLong(this, AppPreferences.KEY_UPDATE_DIALOG_TIME, 0)
        val lastDisplay = Calendar.getInstance()
        lastDisplay.timeInMillis = lastDialogTime
        // show the dialog at most once a day unless the update is forced
        if (lastDisplay.timeInMillis > System.currentTimeMillis() - 86400000 && !forceUpdate) return
        // The time is stored before the dialog appears, so the daily limit counts from when it was
        // shown, whichever button is chosen.
        AppPreferences.putLong(this, AppPreferences.KEY_UPDATE_DIALOG_TIME, System.currentTimeMillis())
        // The update_message string is formatted with the version name and the long version code
        // as its two arguments.
        val updateMessage = getString(AppResourceIds.StringRes.update_message, appLatestVersionName, latestVersionCode)
        val dialog = AlertDialog.Builder(this)
                .setTitle(AppResourceIds.StringRes.update_title)
                .setMessage(updateMessage)
                .setCancelable(false)
                .setPositiveButton(AppResourceIds.StringRes.action_update) { dialogInterface: DialogInterface, i: Int -> openUrl("https://app-pages.example/downloadpro") }
                .setNegativeButton(AppResourceIds.StringRes.action_no_thanks) { dialogInterface: DialogInterface, i: Int ->
                    if (!forceUpdate) {
                        // Declining an optional update adds one to the ignore count and records
                        // the declined version code, which checkForUpdate compares on later
                        // launches.
                        val ignoreCount = AppPreferences.getInt(this, AppPreferences.KEY_IGNORE_UPDATE_COUNT, 0)
                        AppPreferences.putLong(this, AppPreferences.KEY_LAST_VERSION, latestVersionCode)
                        AppPreferences.putInt(this, AppPreferences.KEY_IGNORE_UPDATE_COUNT, ignoreCount + 1)
                    } else {
                        // Declining a forced update closes this screen.
                        finish()
                    }
                    dialogInterface.dismiss()
                }.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Opens the URL in a new task and then finishes this activity.
     */
    private fun openUrl(url: String) {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(viewIntent)
        finish()
    }

    companion object {
        private const val INVITE_CODE = "inviteCode"
        private const val TYPE = "type"
        private const val CHALLENGE_INVITE = "challenge_invite"

        /**
         * Query parameter key for the challenge id in dynamic links; the launch extra uses
         * EXTRA_CHALLENGE_ID instead.
         */
        private const val CHALLENGE_ID = "cid"

        /**
         * Intent extra keys: the challenge id to open, the flag that opens notifications, and the
         * position code read by onResume and onActivityResult.
         */
        private const val EXTRA_CHALLENGE_ID = "extra_challenge_id"
        private const val EXTRA_NOTIFICATIONS = "extra_notifications"
        private const val ARG_DISPLAY_FRAGMENT = "arg_display_fragment"
        private const val KEY_ANNOUNCEMENTS = "announcement_fragment"
        private const val LOAD_URL = "key_url_to_load"
        /**
         * Local broadcast actions the receiver listens for while the activity is resumed.
         */
        private const val PUSH_NOTIFICATION = "pushNotification"
        private const val POPUP_NOTIFICATION = "popupNotification"

        /**
         * Request codes for the Play services dialog and the challenge detail result, both checked
         * in onActivityResult.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 1000
        private const val CHALLENGE_DETAIL_REQUEST = 1022

        // Level ids of the navigation drawer items
        private const val NAV_PROFILE = 1
        private const val NAV_LANGUAGE = 2
        private const val NAV_MUSIC = 3
        private const val NAV_INVITE_FRIENDS = 4
        private const val NAV_INVITE_CODE = 5
        private const val NAV_CHATUR_COIN = 6
        private const val NAV_CHATUR_RUPEES = 7
        private const val NAV_RATE_APP = 8
        private const val NAV_PRIVACY_POLICY = 9
        private const val NAV_TERMS_OF_SERVICE = 10
        private const val NAV_ABOUT = 11
        private const val NAV_CONTACT_US = 12

        /**
         * These tags name the fragments and also the back stack entries, which showFragment pops
         * to and onBackPressed reads.
         */
        private const val TOPIC_FRAGMENT_TAG = "tag_frag_topics"
        private const val FRAGMENT_ADD_CONTACTS_TAG = "tag_frag_contacts"
        private const val FRAGMENT_PROFILE_TAG = "tag_frag_profile"
        private const val FRAGMENT_WALLET_TAG = "tag_frag_wallet"
        private const val FRAGMENT_EDIT_PROFILE_TAG = "tag_frag_edit_profile"
        private const val FRAGMENT_COMMUNITY_TAG = "tag_frag_community"
        private const val FRAGMENT_JOIN_COMMUNITY_TAG = "tag_frag_community_join"
        private const val FRAGMENT_CONTEST_TAG = "tag_frag_contests"
        private const val FRAGMENT_CHALLENGES_TAG = "tag_frag_challenges"
        private const val FRAGMENT_COINS_TAG = "tag_frag_coins"
        private const val FRAGMENT_NOTIFICATIONS_TAG = "tag_frag_notifications"

        private const val APP_LOGTAG = "HomeActivity"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the Play services dialog means the error was handled, so the check runs
        // again.
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // With Play services fixed, the check runs again and schedules the contacts sync.
                checkServicesAndSchedule()
            }
        } else if (requestCode == CHALLENGE_DETAIL_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a result with an explicit ARG_DISPLAY_FRAGMENT selects a screen; its
                // position code goes through statusLiveData like a tab tap.
                if (data != null && data.hasExtra(ARG_DISPLAY_FRAGMENT)) {
                    val displayFromResult = data.getIntExtra(ARG_DISPLAY_FRAGMENT, 2)
                    homeViewModel.statusLiveData.value = Pair(displayFromResult, false)
                }
            }
        }
    }

    override fun onBackPressed() {
        // With more than one entry, back pops one fragment. The name of the new top entry then
        // moves the bottom bar to the matching tab; other tags leave it unchanged.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportActionBar?.show()
            super.onBackPressed()
            // Read after super.onBackPressed, so this is the entry now on top, not the one just
            // popped.
            val name = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            when (name) {
                TOPIC_FRAGMENT_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 0
                FRAGMENT_ADD_CONTACTS_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 1
                FRAGMENT_CONTEST_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 2
                FRAGMENT_CHALLENGES_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                FRAGMENT_PROFILE_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                FRAGMENT_EDIT_PROFILE_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 4
                FRAGMENT_JOIN_COMMUNITY_TAG -> findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.currentItem = 3
            }
        } else {
            // At the root screen, two back presses within 1500 ms exit. Example: a first press at
            // 10,000 ms shows the toast, and a second press at 11,200 ms gives 1,200, which is at
            // most 1500, so the activity finishes.
            val timeDiff = System.currentTimeMillis() - (lastBackPressTime ?: 0)

            if (timeDiff <= 1500) {
                finish()
            } else {
                UiUtils.showToast(this, "Press back again to exit app")
                lastBackPressTime = System.currentTimeMillis()
            }
        }
    }

    //Pushnotification
    override fun onResume() {
        // Refreshes the badge on resume, since broadcasts that arrived while paused were not
        // received.
        super.onResume()
        updateBadge()
        val filter = IntentFilter(PUSH_NOTIFICATION)
        filter.addAction(POPUP_NOTIFICATION)
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, filter)
        startMusicIfEnabled()
        // An ARG_DISPLAY_FRAGMENT extra selects a screen, defaulting to 2. The intent is then
        // replaced so the extra is acted on once; onNewIntent makes later intents land here too.
        if (intent != null && intent.hasExtra(ARG_DISPLAY_FRAGMENT) && this::homeViewModel.isInitialized) {
            homeViewModel.statusLiveData.value = Pair(intent.getIntExtra(ARG_DISPLAY_FRAGMENT, 2), false)
            intent = Intent() //reset intent
        }
    }

    /**
     * Creates a looping player when none exists and starts it only if the music preference is on.
     * If MediaPlayer.create returns null, the field stays null and the next call tries again.
     */
    private fun startMusicIfEnabled() {
        val shouldPlay = AppPreferences.getBoolean(this,AppPreferences.KEY_MUSIC_ENABLED, false)
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, AppResourceIds.raw.background_normal)
                ?.apply { isLooping = true }
        }
        if (shouldPlay) {
            mediaPlayer?.start()
        }
    }

    /**
     * Pauses only a playing player; a null player is ignored.
     */
    private fun pauseMusicPlayer() {
        if(mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }
    }

    override fun onPause() {
        // Matches the register call in onResume, so the receiver is active only while resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver)
        pauseMusicPlayer()
        super.onPause()
    }

    override fun onStop() {
        // Frees the player and clears the field so startMusicIfEnabled creates a new one on
        // return.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onStop()
    }


    /**
     * Counts announcements off the main thread, then updates the profile tab's (index 4) badge on
     * the UI thread. Also called when a PUSH_NOTIFICATION broadcast arrives.
     */
    fun updateBadge() {
        doAsync {
            val unReadAnnouncements = notificationsRepository.countAnnouncements()

            runOnUiThread {
                // A null count is treated as zero; any positive count is shown as text on the
                // badge.
                if (unReadAnnouncements ?: 0 > 0) {
                    val notification =
                            AHNotification.Builder().setText(unReadAnnouncements.toString()).setBackgroundColor(ContextCompat.getColor(this@HomeActivity, AppResourceIds.ColorRes.btn_purple)).setTextColor(ContextCompat.getColor(this@HomeActivity, AppResourceIds.ColorRes.btn_text_color_friends))
                            .build()
                    findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.setNotification(notification, 4)
                } else {
                    // An empty string clears the badge.
                    findViewById<AHBottomNavigation>(AppResources.ViewIds.bottomNavigation)?.setNotification("", 4)
                }
            }
        }
    }
}
