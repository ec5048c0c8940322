/*
 * Binds data to views. It sets compound icons, sets text and hides the view when the text is
 * empty, applies background resources, loads circular user avatars through Glide and sets
 * visibility from a nullable flag. @file:JvmName lets Java call these functions as static methods
 * of ViewExtensions.
 */
@file:JvmName("ViewExtensions")

package com.bratatia.chaturdroid.feature.ui2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.resources.AppResourceIds

fun TextView.setCompoundDrawableIcons(left: Int?, right: Int?) {
    val drawables = compoundDrawables
    // Index 0 is the left drawable and index 2 the right one. A null id keeps the icon already in
    // that slot, and top and bottom are never changed.
    left?.also { drawables[0] = AppCompatResources.getDrawable(context, it) }
    right?.also { drawables[2] = AppCompatResources.getDrawable(context, it) }
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
}

fun TextView.setTextOrHide(text: String?) {
    setText(text)
    // Null and empty text both hide the view with GONE.
    visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
}

fun TextView.setBackgroundRes(resId: Int?) {
    resId?.also { background = AppCompatResources.getDrawable(context, it)}
}

fun ImageView.loadUserImage(url: String?) {
    Glide.with(context).load(url)
            .apply(
                    RequestOptions.circleCropTransform()
                            .placeholder(AppResourceIds.DrawableRes.ic_def_user)
                            .error(AppResourceIds.DrawableRes.ic_def_user)
            )
            .into(this)
}

fun View.setVisibleIf(visible: Boolean?) {
    // Null counts as false, so the view is GONE.
    visibility = if (visible == true) View.VISIBLE else View.GONE
}
