/*
 * Shows the photo chooser bottom sheet with gallery, camera and delete buttons. newInstance stores
 * in the arguments whether delete should be shown. onViewCreated wires each button to its listener
 * callback and then dismisses the sheet. It hides the delete button and textView3 when that flag
 * is false. The listener is a plain property set by the caller, so a recreated fragment starts
 * with it null.
 */
package com.bratatia.photochooser.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bratatia.photochooser.R

class PhotoChooserSheetFragment : BasePhotoChooserSheet() {

    /**
     * While this is null, the buttons still dismiss the sheet but report nothing.
     */
    var listener: PhotoChooserListener? = null

    companion object Factory {
        fun newInstance(showDeleteBtn: Boolean): PhotoChooserSheetFragment {
            val sheetFragment = PhotoChooserSheetFragment()
            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putBoolean("shaw_btn_delete", showDeleteBtn)
            sheetFragment.arguments = args
            return sheetFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.btnGallery)?.setOnClickListener {
            listener?.onGallerySelected()
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.btnCamera)?.setOnClickListener {
            listener?.onCameraSelected()
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.btnDelete)?.setOnClickListener {
            listener?.onDeleteSelected()
            dismiss()
        }

        // Without arguments, both views keep their visibility from the layout. With arguments but
        // no key, the default true keeps them visible.
        arguments?.run {
            // textView3 is shown or hidden together with btnDelete, using the same flag.
            requireView().findViewById<TextView>(R.id.textView3).visibility =
                when (getBoolean("shaw_btn_delete", true)) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }

            requireView().findViewById<ImageView>(R.id.btnDelete).visibility =
                when (getBoolean("shaw_btn_delete", true)) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
