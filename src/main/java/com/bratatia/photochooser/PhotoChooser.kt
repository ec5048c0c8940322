/*
 * Builds the Intent that opens PhotoChooserActivity and puts the source's enum name under the
 * "image_src_type" extra; it returns null when the Context is null.
 */
package com.bratatia.photochooser

import android.content.Context
import android.content.Intent

class PhotoChooser {
    companion object Factory {
        fun createIntent(context: Context?, imageSrcType: ImageSrcType): Intent? {
            context?.run {
                val intent = Intent(this, PhotoChooserActivity::class.java)
                intent.putExtra("image_src_type", imageSrcType.name)
                return intent
            }
            return null
        }
    }
}
