/*
 * Wraps a Kotlin lambda that takes the clicked view as a View.OnClickListener.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.view.View

class ActionClickListener(private val action: (View)-> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action(view!!)
    }
}
