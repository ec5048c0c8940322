/*
 * Callbacks for the three choices the photo chooser sheet offers.
 */
package com.bratatia.photochooser.sheet

interface PhotoChooserListener {

    fun onGallerySelected()
    fun onCameraSelected()
    fun onDeleteSelected()

}
