/*
 * View.OnClickListener that ignores the clicked view and only logs "Dismissed" through
 * AppLogger.e.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.view.View
import com.bratatia.chaturdroid.feature.application.AppLogger

object LogDismissClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        AppLogger.e("Snack", "Dismissed")
    }
}
