package com.bratatia.chaturdroid.feature.util

import android.widget.TextView

/** Shows already formatted (plain) text in this view. */
fun TextView.setFormattedText(text: String) {
    this.text = text
}
