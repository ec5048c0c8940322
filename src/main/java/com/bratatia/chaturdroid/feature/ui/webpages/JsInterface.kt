package com.bratatia.chaturdroid.feature.ui.webpages

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface

/**
 * What the payment page's script calls (as JSInterface) once the payment is over: the page hands back
 * its status, and the payment screen closes with it.
 */
class JsInterface(private val activity: Activity) {

    @JavascriptInterface
    fun paymentFinished(status: String) {
        activity.runOnUiThread {
            activity.setResult(if (status == "success") Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    Intent().putExtra("success", status))
            activity.finish()
        }
    }
}
