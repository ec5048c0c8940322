/*
 * Base bottom sheet fragment that uses R.style.BottomSheetDialogTheme as its theme. onCreateDialog
 * reads that same theme through the theme property, so subclasses get a BottomSheetDialog styled
 * the same way.
 */
package com.bratatia.photochooser.sheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bratatia.photochooser.R

open class BasePhotoChooserSheet : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
