package com.bratatia.photochooser.customphoto.cropoverlay.util

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object BitmapUtils {
    /** The part of a capture of [view] that the view covers, in the view's coordinates. */
    @JvmStatic
    fun cropRect(bitmap: Bitmap, view: View): Rect =
        Rect(0, 0, minOf(bitmap.width, view.width), minOf(bitmap.height, view.height))
}

object FileUtils {
    @JvmStatic
    fun uriFromPath(path: String?): Uri? = path?.let { Uri.fromFile(File(it)) }

    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream) {
        input.copyTo(output)
    }
}

object UriUtils {
    /** The camera's output before a file for it is known. */
    @JvmField
    val DEFAULT_URI: Uri = Uri.EMPTY
}
