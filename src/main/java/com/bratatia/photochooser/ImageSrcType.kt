/*
 * Names where a photo should come from: gallery or camera.
 */
package com.bratatia.photochooser

enum class ImageSrcType {
    GALLERY,
    CAMERA
}
