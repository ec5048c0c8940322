/*
 * Makes the RadioButtons that this ConstraintHelper references act as one exclusive group while
 * they stay direct children of a ConstraintLayout. updatePreLayout collects those buttons and
 * gives each the same listener. When a button changes, the listener unchecks the previously
 * selected button and records the new id in selectedId. currentSelection reads and writes through
 * that same selectedId, and ignoreChanges stops the listener's own unchecking from re-entering it.
 */
package com.bratatia.chaturdroid.feature.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import com.bratatia.chaturdroid.feature.application.AppLogger

class FlatRadioGroup (context: Context, attrs: AttributeSet) : ConstraintHelper(context, attrs) {
    /**
     * -1 means nothing is selected; both the listener and currentSelection test for it.
     */
    private var selectedId: Int = -1
    /**
     * Set only while the listener unchecks the old button, so the callback that unchecking fires
     * returns early instead of overwriting selectedId.
     */
    private var ignoreChanges: Boolean = false
    private val buttons = ArrayList<RadioButton>()

    private val changeListener = CompoundButton.OnCheckedChangeListener { button, checked ->
        AppLogger.debug("FlatRadioGroup", "$button is, checked? : $checked")
        if (ignoreChanges) return@OnCheckedChangeListener

        if (selectedId != -1) {
            ignoreChanges = true
            for (rdButton in buttons) {
                if (rdButton.id == selectedId) {
                    rdButton.isChecked = false
                    break
                }
            }
            ignoreChanges = false
        }

        selectedId = button.id
    }

    override fun init(set: AttributeSet?) {
        super.init(set)
        // With this false, the helper measures itself as zero size instead of using normal view
        // measuring.
        mUseViewMeasure = false
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        for (index in 0 until mCount) {
            val id = mIds[index]

            AppLogger.debug("FlatRadioGroup", id.toString())
            val view = container.getViewById(id)
            if (view != null && view is RadioButton) {
                buttons.add(view)
                view.setOnCheckedChangeListener(changeListener)
            }
        }
    }

    override fun updatePostLayout(layout: ConstraintLayout?) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        // Collapses the helper's own layout params so it takes up no space.
        params.width = 0
        params.height = 0
    }

    var currentSelection: RadioButton? get() {
        for (rdButton in buttons) {
            if (rdButton.id == selectedId) return rdButton
        }
        return null
    }
    set(value) {
        // Before any button has been collected, the id is stored and the button is checked
        // directly.
        if (buttons.isEmpty()) {
            value?.apply {
                selectedId = this.id
                this.isChecked = true
            }
        } else {
            // Only a value whose id matches a collected button is applied, so null or an unknown
            // button leaves the selection as it was; checking it fires the listener, which
            // unchecks the old button.
            for (rdButton in buttons) {
                if (value != null && rdButton.id == value.id) {
                    rdButton.isChecked = true
                    selectedId = rdButton.id
                    break
                }
            }
        }
    }
}
