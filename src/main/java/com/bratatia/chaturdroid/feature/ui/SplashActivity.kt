/*
 * Runs at launch: it schedules the log-posting task and, when there is a signed-in user, ties
 * logging, events and crash reporting to that user. It records version, first-open and last-open
 * preferences, then checks Google Play services. Only when the services are available, directly or
 * after the user resolves the error dialog, does it observe the view model's destination, start
 * that activity and finish itself. Navigation is requested before the check, so LiveData delivers
 * any destination already set once observation begins.
 */
package com.bratatia.chaturdroid.feature.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.crashlytics.android.Crashlytics
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService
import com.bratatia.chaturdroid.feature.api.LogApi
import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModel
import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModelFactory
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.events.EventFormatter
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogEntryBuilder
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var authViewModelFactory: AuthViewModelFactory
    @Inject
    lateinit var logApi: LogApi
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var viewModel: AuthViewModel
    private val logTag = "SplashActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The @Inject fields are set only from this call on, so nothing in BaseActivity.onCreate
        // may read them.
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_splash)
        ChaturTaskService.schedulePostLogTask(applicationContext)

        viewModel = ViewModelProviders.of(this, authViewModelFactory)[AuthViewModel::class.java]
        // This block runs only when a user id is present. With none, the log entry builder and
        // event formatter are not set here and the version check is skipped.
        viewModel.authenticator.getCurrentUserId()?.let {

            LogManager.setEntryBuilder(LogEntryBuilder(applicationContext, it))
            EventTracker.setFormatter(EventFormatter(applicationContext, it))

            // A resource flag gates tagging crash reports and analytics with the user id.
            if (resources.getBoolean(AppResourceIds.bool.crash_analytics_enabled)) {
                Crashlytics.setUserIdentifier(it)
                firebaseAnalytics.setUserId(it)
                // A null installer name is recorded as Unknown.
                Crashlytics.setString("installer", packageManager.getInstallerPackageName(packageName) ?: "Unknown")
            }

            //Upgrade versions
            val appVersion = AppPreferences.getInt(this, AppPreferences.APP_VERSION, -1)
            // A missing stored version reads as -1, so a fresh install also takes this branch. For
            // example, a stored 54 logs "from 54 to 55" and stores 55, and later launches skip it.
            if (appVersion < 55) {
                LogManager.log("version_update", "App version updated from $appVersion to 55")
                AppPreferences.setInt(this, AppPreferences.APP_VERSION, 55)
            }
        }

        EventTracker.trackEvent("SPLASH")

        // FIRST_OPEN defaults to false, so only a launch with no stored flag logs first_open; the
        // flag is set first so that later launches skip this.
        if (!AppPreferences.getBoolean(this, AppPreferences.FIRST_OPEN, false)) {
            AppPreferences.setBoolean(this, AppPreferences.FIRST_OPEN, true)
            LogManager.log("$logTag,first_open", "App First Opened")
        }
        // Written on every launch, whether or not a user is signed in.
        AppPreferences.setLong(this, AppPreferences.LAST_OPEN_TIME, System.currentTimeMillis())

        UiUtils.loopAnimation(imageView5.drawable, imageView5)
        // This only asks the view model for a destination; nothing is started until navigateToHome
        // observes destinationLiveData.
        viewModel.navigateToDestination()
        checkPlayServices()

    }

    private fun navigateToHome() {
        viewModel.destinationLiveData.observe(this, Observer {
            // HOME_VISITED is set only for HomeActivity; any other destination class is started
            // without touching it.
            if (it == HomeActivity::class.java) {
                AppPreferences.setBoolean(this, AppPreferences.HOME_VISITED, true)
            }
            val intent = Intent(this, it)
            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back from the destination does
            // not return here.
            finish()
        })
    }

    private fun checkPlayServices() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)

        when {
            resultCode == ConnectionResult.SUCCESS -> navigateToHome()
            // Request code 1000 ties the resolution dialog to onActivityResult, which resumes
            // navigation on RESULT_OK.
            apiAvailability.isUserResolvableError(resultCode) -> apiAvailability.showErrorDialogFragment(this, resultCode, 1000)
            else -> UiUtils.showSnackbarWithAction(this, "Play services not available", "Exit")
            {
                // The Exit action closes the splash, because no other path leads on from here.
                finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results carrying other request codes are left to the superclass.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                navigateToHome()
            } else {
                // Any result other than RESULT_OK, including cancelling the dialog, gets the same
                // exit snackbar as an unresolvable error.
                UiUtils.showSnackbarWithAction(this, "Play services not available", "Exit")
                {
                    finish()
                }
            }
        }
    }
}
