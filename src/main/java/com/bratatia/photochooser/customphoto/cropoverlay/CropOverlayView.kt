/*
 * Draws the crop box as a white 3-pixel outline over the cropper, reading the rectangle from the
 * shared CropEdge positions on each draw.
 */
package com.bratatia.photochooser.customphoto.cropoverlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bratatia.photochooser.customphoto.cropoverlay.edge.CropEdge

/** Outlines the crop box given by CropEdge. */
class CropOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the edges, so half of its width falls outside the box.
        canvas.drawRect(
            CropEdge.LEFT.position(), CropEdge.TOP.position(),
            CropEdge.RIGHT.position(), CropEdge.BOTTOM.position(), paint
        )
    }
}
