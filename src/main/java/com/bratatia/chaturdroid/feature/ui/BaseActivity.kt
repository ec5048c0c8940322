/*
 * Gives each subclass a context wrapped by LocaleHelper, a Firebase Remote Config instance loaded
 * with bundled defaults and refreshed on creation, and an interstitial ad that starts loading in
 * onCreate. observeViewModel maps a view model's loading, message and title LiveData to a progress
 * indicator and snackbars, with this activity as the lifecycle owner. remoteConfig stays null
 * until onCreate has run, so subclasses must call super.onCreate before reading it.
 */
package com.bratatia.chaturdroid.feature.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils

abstract class BaseActivity: AppCompatActivity() {

    var remoteConfig: FirebaseRemoteConfig? = null
        private set
    private lateinit var interstitialAd: InterstitialAd

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context becomes the base for every resource lookup of this activity, so it
        // has to be in place before any resource is read.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        remoteConfig?.setConfigSettings(configSettings)
        remoteConfig?.setDefaults(AppResources.xml.remote_config_defaults)
        // Defaults are set before fetching, so reads return the bundled values until a fetched set
        // is activated.
        fetchRemoteConfig()

        interstitialAd = InterstitialAd(this)
        interstitialAd.setAdUnitId(getString(AppResourceIds.string.ad_interstitial_id))
        interstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun fetchRemoteConfig() {
        // The 3600-second cache expiration lets values fetched within the last hour be reused
        // without the network. Fetched values take effect only when activateFetched runs after
        // success, and a failed fetch leaves the current values in place.
        remoteConfig?.fetch(3600)?.addOnCompleteListener(OnCompleteListener<Void> {
            if (it.isSuccessful) {
                remoteConfig?.activateFetched()
            }
        })
    }

    fun observeViewModel(baseViewModel: BaseViewModel?) {
        // A null view model or null LiveData makes that observation a no-op. Only true shows
        // progress; false or null hides it.
        baseViewModel?.loading?.observe(this, Observer {
            if (it == true)
                UiUtils.showProgress(this, "Working ...")
            else
                UiUtils.hideProgress(this)
        })
        baseViewModel?.message?.observe(this, Observer {
            // A null or empty message shows an empty snackbar rather than being ignored. The check
            // also keeps the !! below from ever seeing null.
            if (!TextUtils.isEmpty(it)) {
                UiUtils.showErrorSnackbar(this, it!!)
            } else
                UiUtils.showEmptySnackbar(this)
        })
        baseViewModel?.title?.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                UiUtils.showSnackbar(this, it!!)
            } else
                UiUtils.showEmptySnackbar(this)
        })
    }
}
