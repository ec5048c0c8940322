/*
 * Sets up the app process: onCreate starts Firebase and Mobile Ads, builds the Dagger component
 * and injects this object, then registers network-state lifecycle callbacks and starts logging and
 * event tracking. The injected dispatching injectors are returned through the three Has*Injector
 * methods, so activities, support fragments and services are injected from this one component.
 * attachBaseContext runs before onCreate and wraps the base context with LocaleHelper.
 */
package com.bratatia.chaturdroid.feature.application

import android.app.Activity
import android.app.Service
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.bratatia.chaturdroid.base.R
import com.bratatia.chaturdroid.feature.androidmanagers.NetworkManager
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.di.component.DaggerAppComponent
import com.bratatia.chaturdroid.feature.di.modules.DatabaseModule
import com.bratatia.chaturdroid.feature.di.modules.FirebaseModule
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class BratatiaQuizApplication : MultiDexApplication(), HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector {

    /**
     * Filled only by inject(this) in onCreate; reading any of the three lateinit injector fields
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
	
	@Inject
	lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>

    private val tag = "App"

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // getString resolves through the base context wrapped in attachBaseContext, so the ad id
        // comes from the LocaleHelper-wrapped resources.
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        DaggerAppComponent.newBuilder().firebaseModule(FirebaseModule(this))
                .databaseModule(DatabaseModule)
                .build().inject(this)
		// A single callbacks object serves every activity; it registers a connectivity receiver on
		// each activity as it resumes.
		registerActivityLifecycleCallbacks(NetworkStateCallbacks(NetworkManager(this)))
        LogManager.init(this)
        EventTracker.initialize(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return activityInjector
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }
	
	override fun serviceInjector(): AndroidInjector<Service> {
		return dispatchingServiceInjector
	}

    /**
     * Runs before onCreate, so every resource lookup made in onCreate already goes through the
     * wrapped context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrap(base))
    }
}
