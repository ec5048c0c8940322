/*
 * Kotlin extensions for activities, views and collections: clickable text spans, text watching
 * that logs each change, styled Snackbars, a progress overlay and looping animated icons. The
 * Snackbar helpers build on setSnackbarBackgroundColor and setSnackbarMaxLines, which return the
 * Snackbar so calls can chain. showResponseError chooses between a toast and showErrorSnackbar.
 * showProgress and hideProgress share one overlay, found by
 * AppResources.ViewIds.progressLayoutRoot under android.R.id.content. showProgress builds the new
 * overlay inside hideProgress's handler, so it appears only after any old overlay has faded out
 * and been removed. The UiUtils object at the end forwards to these extensions, taking the
 * receiver as its first argument.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.bratatia.chaturdroid.resources.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.RequestResponse

/**
 * Each pair links only the first case-sensitive match of its text; a text that is not found is
 * skipped. LinkMovementMethod is set so the spans receive taps.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Clearing the selection drops the highlight the tap left behind. The cast to
                // Spannable holds because setText below stores the text as SPANNABLE.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // Offsets come from the plain text, which matches spannableString character for character,
        // so they can be used for the span as they are.
        val startIndexOfLink = this.text.toString().indexOf(link.first, 0, false)
        if (startIndexOfLink < 0) continue
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun EditText.onTextChange(cb: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // cb gets the whole text after every edit, not only the changed part; each of the
            // three watcher callbacks also logs through AppLogger.e.
            AppLogger.e("onTextChanged", s.toString())
            cb(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            AppLogger.e("beforeTextChanged", "$s $start $after")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            AppLogger.e("onTextChanged", "$s $start $before")
        }
    })
}

/**
 * Colours the whole Snackbar view and returns the same Snackbar so more calls can chain on it.
 */
fun Snackbar.setSnackbarBackgroundColor(@ColorInt backgroundColor: Int): Snackbar {
    (this.view)
            .setBackgroundColor(backgroundColor)
    return this
}

fun Snackbar.setSnackbarMaxLines(maxLines: Int): Snackbar {
    (this.view.findViewById<View>(
            R.id.snackbar_text) as? TextView)?.apply {
        // Caps the line count at five: a request for 8 gives 5 and a request for 4 gives 4. If no
        // TextView has that id, nothing changes.
        setMaxLines(Math.min(maxLines, 5))
    }
    return this
}

fun AppCompatActivity.showNoInternetSnackbar() {
    // LENGTH_INDEFINITE keeps this red bar up until its Dismiss action is tapped.
    val snackbar = Snackbar
            .make(findViewById(android.R.id.content), "Internet connection not available", Snackbar.LENGTH_INDEFINITE)

    snackbar.setSnackbarBackgroundColor(Color.RED)
            .setAction("Dismiss", LogDismissClickListener)
            .setActionTextColor(Color.LTGRAY)
            .show()
}

fun <T> AppCompatActivity.showResponseError(response: RequestResponse<T>?) {
    // notify user for error
    if (response?.mesgKey == null) {
        val err = getString(AppResourceIds.StringRes.error_unknown)
        this.showToast(err)
    }
    else {
        // mesgKey is read as the name of a string resource. An unknown name falls back to the
        // generic error text, which is shown in a red Snackbar with a Dismiss action.
        val err = findStringByName(response.mesgKey) ?:
                getString(AppResourceIds.StringRes.error_unknown)
        showErrorSnackbar(err)
    }

}

fun AppCompatActivity.findStringByName(aString: String) : String? {
    val packageName = packageName
    // getIdentifier returns 0 when the app package has no string of that name, and the check below
    // turns that into null.
    val resId = resources.getIdentifier(aString, "string", packageName)
    if (resId > 0) {
        return getString(resId)
    }
    return null
}

fun AppCompatActivity.showConnectedSnackbar() {
    val snackbar = Snackbar
            .make(findViewById(android.R.id.content), "Connected to internet", Snackbar.LENGTH_SHORT)

    snackbar.setSnackbarBackgroundColor(Color.GREEN)
            .show()
}

fun AppCompatActivity.showSnackbar(message: String) {
    val snackbar = Snackbar
            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
    snackbar.show()
}

fun AppCompatActivity.showSnackbarWithAction(message: String,
                               action: String,
                               actionListener: (View) -> Unit) {
    // The bar is red, indefinite and capped at four lines. The lambda is wrapped in
    // ActionClickListener because setAction takes a View.OnClickListener.
    val snackbar = Snackbar
            .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
            .setSnackbarBackgroundColor(Color.RED)
            .setSnackbarMaxLines(4)
            .setAction(action, ActionClickListener(actionListener))
            .setActionTextColor(Color.LTGRAY)
            .show()

}

fun AppCompatActivity.showErrorSnackbar(message: String) {
    // The Dismiss action only logs; Snackbar itself hides the bar when its action is tapped.
    showSnackbarWithAction(message, "Dismiss", LogDismissAction)
}

fun  AppCompatActivity.showEmptySnackbar() {
    // Shows an empty, transparent, short bar. A new Snackbar takes the place of one already on
    // screen, so this clears a visible bar without showing anything.
    val snackbar = Snackbar
            .make(findViewById(android.R.id.content), "", Snackbar.LENGTH_SHORT)
            .setSnackbarBackgroundColor(Color.TRANSPARENT)
            .setActionTextColor(Color.TRANSPARENT)
            .show()
}

fun AppCompatActivity.showProgress(message: String) {
    // This block is hideProgress's handler. It runs after an existing overlay has faded out and
    // been removed, or at once when there is none.
    hideProgress {
        val rootFrame = findViewById<FrameLayout>(android.R.id.content)
        val viewCheck = rootFrame?.findViewById<ConstraintLayout>(AppResources.ViewIds.progressLayoutRoot)
        // When no overlay is found, the overlay layout is inflated into the content frame.
        val progressLayout = viewCheck ?: run {
            View.inflate(this, AppResources.layout.progress_overlay_layout, rootFrame)
        }
        val textView = progressLayout.findViewById<TextView>(AppResources.ViewIds.textMessage)
        val imageView = progressLayout.findViewById<ImageView>(AppResources.ViewIds.imageProgressIcon)
        // An empty message keeps the text the layout already defines.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message)
        }
        val drawable = imageView.getDrawable()
        // Starts the progress icon's animation and restarts it every time it ends.
        drawable.loopAnimation(imageView)
        progressLayout.bringToFront()
    }
}

/**
 * handler runs at most once: after the fade and removal when an overlay exists, otherwise at once;
 * a later call that cancels the fade drops it.
 */
fun AppCompatActivity.hideProgress(handler: () -> Unit = NoOpHandler) {
    // The fade lasts the platform's short animation time, in milliseconds.
    val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)
    val rootFrame = findViewById<FrameLayout>(android.R.id.content)
    val progressLayout = rootFrame?.findViewById<ViewGroup>(AppResources.ViewIds.progressLayoutRoot)
    progressLayout?.run {
        with(this) {
            animate()?.alpha(0f)?.setDuration(shortAnimTime.toLong())?.withEndAction {
                // this@run is the overlay. It is removed from the content frame only once the fade
                // has completed.
                rootFrame?.removeView(this@run)
                handler()
            }
        }
    }
    progressLayout ?: handler()
}

fun Context.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

fun Context.hideKeyboard(view: View?) {
    // A null view does nothing. Otherwise the soft keyboard is hidden from the window the view
    // belongs to, with no flags.
    view?.also {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Drawable.loopAnimation(view: View) {
    // The platform drawable supports animation callbacks only from API 23. Below that, only the
    // compat drawable loops, and any other drawable is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this is AnimatedVectorDrawable) {
        with(this) {
            registerAnimationCallback(object : Animatable2.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // The restart is posted to the view's queue, so start runs after this end
                    // callback has returned rather than inside it.
                    view.post(object : Runnable {
                        override fun run() {
                            start()
                        }
                    })
                }
            })
            start()
        }
    } else if (this is AnimatedVectorDrawableCompat) {
        with(this) {
            registerAnimationCallback(object : Animatable2Compat.AnimationCallback(){
                override fun onAnimationEnd(drawable: Drawable?) {
                    view.post(object : Runnable {
                        override fun run() {
                            start()
                        }
                    })
                }
            })
            start()
        }
    }
}

fun <T : Any?> LiveData<T>.observeWith(owner: LifecycleOwner, observer: Observer<T>) {
    // Removing the observer first lets it be bound again, including to a new owner.
    // LiveData.observe rejects an observer that is still attached to a different owner.
    this.removeObserver(observer)
    this.observe(owner, observer)
}

fun <T> Collection<T>.sameElements(collection: Collection<T>?) : Boolean? {
    // A null argument gives null. Otherwise sizes and membership are compared, not counts: [1, 1,
    // 2] and [1, 2, 2] give true, while [1, 2] and [1, 2, 3] give false.
    return collection?.run {
        this@sameElements.size == collection.size && this@sameElements.containsAll(collection)
    }
}

/**
 * The helpers above in the form the screens call them, UiUtils.f(receiver, ...).
 */
object UiUtils {
    fun showProgress(activity: AppCompatActivity, message: String) = activity.showProgress(message)
    /**
     * Uses the NoOpHandler default, so nothing runs after the overlay is removed.
     */
    fun hideProgress(activity: AppCompatActivity) = activity.hideProgress()
    fun showSnackbar(activity: AppCompatActivity, message: String) = activity.showSnackbar(message)
    fun showErrorSnackbar(activity: AppCompatActivity, message: String) = activity.showErrorSnackbar(message)
    fun showEmptySnackbar(activity: AppCompatActivity) = activity.showEmptySnackbar()
    fun showConnectedSnackbar(activity: AppCompatActivity) = activity.showConnectedSnackbar()
    fun showNoInternetSnackbar(activity: AppCompatActivity) = activity.showNoInternetSnackbar()
    fun showSnackbarWithAction(activity: AppCompatActivity, message: String, action: String, actionListener: (View) -> Unit) =
            activity.showSnackbarWithAction(message, action, actionListener)
    fun <T> showResponseError(activity: AppCompatActivity, response: RequestResponse<T>?) = activity.showResponseError(response)
    fun showToast(context: Context, text: CharSequence) = context.showToast(text)
    fun hideKeyboard(context: Context, view: View?) = context.hideKeyboard(view)
    fun loopAnimation(drawable: Drawable, view: View) = drawable.loopAnimation(view)
    fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) = textView.makeLinks(*links)
    fun addTextChangedCallback(editText: EditText, cb: (String) -> Unit) = editText.onTextChange(cb)
    fun <T : Any?> observeWith(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) = liveData.observeWith(owner, observer)

    /** The text for the language, else the English one. */
    fun getLanguageData(lang: String, texts: Map<String, String>?): String? = texts?.get(lang) ?: texts?.get("en")

    /**
     * Null, blank or non-numeric text gives null, and so does a number outside Long's range: "42"
     * gives 42 and "4x" gives null.
     */
    fun parseLong(text: String?): Long? = text?.toLongOrNull()
}
