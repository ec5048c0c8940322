/*
 * One shared click listener whose only effect is writing a fixed entry through AppLogger; the
 * drawer root uses it.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.view.View
import com.bratatia.chaturdroid.feature.application.AppLogger

internal class FragmentDrawerClickLogger : View.OnClickListener {
    override fun onClick(v: View?) {
        AppLogger.log("TAG", "Drawer")
    }

    companion object {
        val instance = FragmentDrawerClickLogger()
    }
}
