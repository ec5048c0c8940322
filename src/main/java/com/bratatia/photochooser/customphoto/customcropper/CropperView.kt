/*
 * CropperController holds the image's scale and offset, clamps them and writes the resulting
 * matrix to an image view. CropperView feeds it pinch, drag and double-tap gestures, and places
 * the CropEdge box when its size changes. The controller reads the covered area through
 * BoundsSource and falls back to the whole view when none is set. Changing the scale limits does
 * not re-clamp anything until the next setScale or gesture.
 */
package com.bratatia.photochooser.customphoto.customcropper

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import com.bratatia.photochooser.customphoto.cropoverlay.edge.CropEdge

/**
 * Keeps an image's scale between the minimum and maximum and its position such that it covers
 * the bounds that the BoundsSource gives (the crop box).
 */
class CropperController(private val view: AppCompatImageView) {

    interface BoundsSource {
        fun getImageBounds(): Rect
    }

    var boundsSource: BoundsSource? = null
    var minimumScale = 1f
    var mediumScale = 2f
    var maximumScale = 3f
    var scale = 1f
        private set
    private val matrix = Matrix()
    private var translateX = 0f
    private var translateY = 0f

    /** Scales about the view's centre and centres the image. */
    fun setScale(scale: Float) {
        // The value is clamped first and kept even when no drawable is set yet.
        this.scale = scale.coerceIn(minimumScale, maximumScale)
        val drawable = view.drawable ?: return
        translateX = (view.width - drawable.intrinsicWidth * this.scale) / 2
        translateY = (view.height - drawable.intrinsicHeight * this.scale) / 2
        apply()
    }

    fun scaleBy(factor: Float, focusX: Float, focusY: Float) {
        val newScale = (scale * factor).coerceIn(minimumScale, maximumScale)
        val applied = newScale / scale
        // Keeps the image point under the focus fixed. From scale 1, offset 0 and focus 200, a
        // factor of 2 gives translateX = 200 − 200 × 2 = −200, and image x 200 still lands at 200
        // × 2 − 200 = 200. At a limit the ratio is 1 and nothing moves.
        translateX = focusX - (focusX - translateX) * applied
        translateY = focusY - (focusY - translateY) * applied
        scale = newScale
        apply()
    }

    fun translateBy(dx: Float, dy: Float) {
        translateX += dx
        translateY += dy
        apply()
    }

    private fun apply() {
        val drawable = view.drawable ?: return
        val bounds = boundsSource?.getImageBounds() ?: Rect(0, 0, view.width, view.height)
        // With bounds 100..500 and an 800-wide image, translateX must lie in −300..100. An image
        // narrower than the bounds, say 300 wide, gets the range 100..100 and is pinned to the
        // left edge.
        val image = RectF(0f, 0f, drawable.intrinsicWidth * scale, drawable.intrinsicHeight * scale)
        // The image may not leave any part of the bounds uncovered.
        translateX = translateX.coerceIn(minOf(bounds.right - image.width(), bounds.left.toFloat()), bounds.left.toFloat())
        translateY = translateY.coerceIn(minOf(bounds.bottom - image.height(), bounds.top.toFloat()), bounds.top.toFloat())
        matrix.setScale(scale, scale)
        matrix.postTranslate(translateX, translateY)
        view.imageMatrix = matrix
    }
}

/** An image view to pan and pinch-zoom (double tap: medium or minimum zoom) under the crop box. */
class CropperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val controller = CropperController(this)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            controller.scaleBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Scroll distances are the previous position minus the current one, hence the
            // negation.
            controller.translateBy(-distanceX, -distanceY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Below medium zoom this goes to medium, otherwise back to minimum. With the default
            // limits, scale 1 goes to 2 and scale 2.5 goes to 1.
            val target = if (controller.scale < controller.mediumScale) controller.mediumScale else controller.minimumScale
            controller.scaleBy(target / controller.scale, e.x, e.y)
            return true
        }
    })

    init {
        // Without the MATRIX scale type, the imageMatrix set by the controller would not be used.
        scaleType = ScaleType.MATRIX
    }

    fun setBoundsProvider(source: CropperController.BoundsSource) {
        controller.boundsSource = source
    }

    fun setMinimumScale(scale: Float) {
        controller.minimumScale = scale
    }

    fun setMediumScale(scale: Float) {
        controller.mediumScale = scale
    }

    fun setMaximumScale(scale: Float) {
        controller.maximumScale = scale
    }

    fun setScale(scale: Float) {
        controller.setScale(scale)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The superclass constructor may call this before controller is initialised, so it can be
        // null here despite its type.
        controller?.setScale(controller.scale)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, 1000 × 1500 px gives an 800 px square from (100, 350) to (900, 1150).
        CropEdge.centerSquare(w, h, 0.8f)
        controller.setScale(controller.scale)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
