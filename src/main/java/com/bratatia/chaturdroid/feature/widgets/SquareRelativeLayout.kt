/*
 * Keeps the layout square by passing the width measure spec for both dimensions, so its height
 * follows the width the parent offers.
 */
package com.bratatia.chaturdroid.feature.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout(context: Context, attrs: AttributeSet)
    : RelativeLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
