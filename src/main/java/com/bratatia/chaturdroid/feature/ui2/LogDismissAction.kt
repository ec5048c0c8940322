/*
 * Snackbar action lambda that ignores the view and only logs "Dismissed" through AppLogger.e.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.view.View
import com.bratatia.chaturdroid.feature.application.AppLogger

object LogDismissAction : (View)-> Unit {
    override fun invoke(view: View) {
        AppLogger.e("Snack", "Dismissed")
    }

}
