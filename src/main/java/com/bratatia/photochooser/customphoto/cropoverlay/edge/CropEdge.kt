package com.bratatia.photochooser.customphoto.cropoverlay.edge

/**
 * The four sides of the crop box, each at a position in the cropper view's coordinates. The
 * cropper sets them when it is laid out; the overlay draws them and the crop reads them.
 */
enum class CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    private var position = 0f

    fun position(): Float = position

    fun setPosition(position: Float) {
        this.position = position
    }

    companion object {
        @JvmStatic
        fun cropWidth(): Float = RIGHT.position - LEFT.position

        @JvmStatic
        fun cropHeight(): Float = BOTTOM.position - TOP.position

        /** Places a centred square box whose side is [fraction] of the shorter view side. */
        @JvmStatic
        fun centerSquare(viewWidth: Int, viewHeight: Int, fraction: Float) {
            val side = minOf(viewWidth, viewHeight) * fraction
            LEFT.position = (viewWidth - side) / 2
            TOP.position = (viewHeight - side) / 2
            RIGHT.position = LEFT.position + side
            BOTTOM.position = TOP.position + side
        }
    }
}
