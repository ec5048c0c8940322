/*
 * Runs a payment page inside a WebView and reports the outcome to the calling activity. On
 * creation it clears cookies and installs a navigation client, a JavaScript bridge named
 * "JSInterface" and a chrome client. It also fetches an ID token and, once it arrives, loads the
 * payment start URL with a bearer Authorization header and device headers. When the page closes
 * its window, the activity returns RESULT_OK with a "success" extra; back or Up asks for
 * confirmation and returns RESULT_CANCELED.
 */
package com.bratatia.chaturdroid.feature.ui.webpages

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.UiUtils

import dagger.android.AndroidInjection

import javax.inject.Inject

class PaymentActivity : AppCompatActivity() {

    private val srcKey = "Src"
    private val deviceIdKey = "deviceId"
    private val versionCodeKey = "VersionCode"

    private val authorizationKey = "Authorization"
    private val bearerPrefix = "bearer "

    // the system property payment.base.url points the app at another server (the stand-in backend)
    private val baseUrl = System.getProperty("payment.base.url", "https://quiz-backend.example/")
    private val testBaseUrl = "https://test.quiz-backend.example/"

    @Inject
    lateinit var authenticator: Authenticator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_payment)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A progress dialog is shown from subscription until the token stream ends. doFinally
        // hides it whether the request succeeds or fails.
        authenticator.getIdToken(false)
                .doOnSubscribe { UiUtils.showProgress(this, "Please wait...") }
                .doFinally { UiUtils.hideProgress(this) }
                .subscribe {

                    val customHeaders = HashMap<String, String>()
                    customHeaders[authorizationKey] = bearerPrefix + it?.token
                    customHeaders[srcKey] = "AndroidPro"
                    customHeaders[deviceIdKey] = authenticator.deviceUUID
                    customHeaders[versionCodeKey] = "55"

                    // The amount comes from the "key_amt_to_load" extra and is formatted to two
                    // decimals, so 49.5 becomes amt=49.50 in the query string.
                    val amount =  intent.getDoubleExtra("key_amt_to_load", 0.0)
                    if (amount <= 0.0) finish()
                    val url = baseUrl + "v1/ledgers/start-pymnt?amt=" + String.format("%.2f", amount)


                    val webSettings = findViewById<WebView>(AppResources.ViewIds.webView).settings
                    webSettings.javaScriptEnabled = true
                    findViewById<WebView>(AppResources.ViewIds.webView).clearCache(true)
                    findViewById<WebView>(AppResources.ViewIds.webView).loadUrl(url, customHeaders)


                }


        // Before Lollipop the cookies are cleared with the synchronous call; on later versions the
        // callback variant is used, and its result is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookie()
        } else CookieManager.getInstance().removeAllCookies(CookieLogCallback)

        findViewById<WebView>(AppResources.ViewIds.webView).webViewClient = UrlOverrideClient()
        val jsInterface = JsInterface(this)
        val webView = findViewById<WebView>(AppResources.ViewIds.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.addJavascriptInterface(jsInterface, "JSInterface")
        // A window.close() from the page triggers onCloseWindow, which is the only path in this
        // activity that reports success.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                Log.d("TAG", "Window close")
                val returnIntent = Intent()
                returnIntent.putExtra("success", "success")
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    /**
     * Keeps link navigation inside this WebView rather than passing it to another app.
     */
    class UrlOverrideClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }
    }

    object CookieLogCallback : ValueCallback<Boolean> {
        override fun onReceiveValue(success: Boolean?) {
            logResult(success)
        }

        fun logResult(success: Boolean?) {
           Log.e("removeAllCookies", ("Coo"+ success))
        }
    }


    /**
     * Back does not leave directly. The activity finishes with RESULT_CANCELED only after the user
     * confirms, and "no" just dismisses the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Payment").setMessage("Do you really want cancel this payment?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes) {
                    _, _ ->
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                .setNegativeButton(android.R.string.no, null).show()
    }

    /**
     * The Up arrow goes through the same cancel confirmation as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
