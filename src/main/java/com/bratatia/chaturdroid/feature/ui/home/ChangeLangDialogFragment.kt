/*
 * Shows a title-less language picker, puts a check mark beside the language now in use, and
 * reports the tapped choice ("en", "hi" or "pa") to a listener before closing. The host must call
 * setLangDialogListener after creating the dialog. If no listener is set, tapping a language only
 * dismisses the dialog.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper

class ChangeLangDialogFragment : DialogFragment() {

    /**
     * Nullable, so a selection without a listener is simply dropped. It is not written to a
     * Bundle, so a dialog the framework recreates has no listener until the host sets one again.
     */
    private var langDialogListener: LangDialogListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_change_lang, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is added to the dialog, so this is
        // done here, before the inflated view is attached.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentLang = LocaleHelper.getLanguage(requireContext())
        AppLogger.verbose("CurrentLang", currentLang)
        // A stored code other than these three leaves every check mark hidden.
        when (currentLang) {
            "hi" -> {
                requireView().findViewById<ImageView>(R.id.check_hindi).visibility = View.VISIBLE
            }
            "pa" -> {
                requireView().findViewById<ImageView>(R.id.check_pb).visibility = View.VISIBLE
            }
            "en" -> {
                requireView().findViewById<ImageView>(R.id.check_english).visibility = View.VISIBLE
            }
        }

        // Each language button sends its code to the listener and then dismisses, so the listener
        // runs while the dialog is still attached.
        requireView().findViewById<Button>(R.id.button_english).let {
            it?.setOnClickListener {
                langDialogListener?.onLangSelected("en")
                dismiss()
            }
        }

        requireView().findViewById<Button>(R.id.button_hindi).let {
            it?.setOnClickListener {
                langDialogListener?.onLangSelected("hi")
                dismiss()
            }
        }

        requireView().findViewById<Button>(R.id.button_punjabi).let {
            it?.setOnClickListener {
                langDialogListener?.onLangSelected("pa")
                dismiss()
            }
        }

        // Closing this way dismisses without calling the listener, so the language stays
        // unchanged.
        requireView().findViewById<FloatingActionButton>(R.id.button_close).let {
            it?.setOnClickListener {
                dismiss()
            }
        }
    }

    fun setLangDialogListener(langDialogListener: LangDialogListener) {
        this.langDialogListener = langDialogListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to apply the chosen language code.
     */
    interface LangDialogListener {
        fun onLangSelected(lang: String)
    }
}
