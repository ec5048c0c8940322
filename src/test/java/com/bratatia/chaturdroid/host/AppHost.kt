package com.bratatia.chaturdroid.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.VideoView
import backend.QuizBackend
import com.bratatia.chaturdroid.feature.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The device and network the app runs on in the tests: an Android id, the phone's SMS inbox and the stand-in backend on loopback. */
object AppHost {
    val backend: QuizBackend get() = QuizBackend.startLocal()

    fun start(): QuizBackend {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
        FirebaseAuth.getInstance().signOut()
        return backend
    }

    /** Lets the main looper and the app's background work run until [done] holds or [timeoutMs] passes. */
    fun settle(timeoutMs: Long = 8000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent ?: Intent(RuntimeEnvironment.getApplication(), type)).setup().also { settle(300) }

    /** The next screen [from] starts, waited for. */
    fun next(from: Activity, timeoutMs: Long = 8000): Intent {
        settle(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started from ${from.javaClass.simpleName}")
    }

    /** Waits for the countdown video of [screen] to start, plays it through and returns the screen it opens. */
    fun countdown(screen: Activity): Intent {
        val video = screen.view<VideoView>(R.id.videoView)
        settle(8000) { shadowOf(video).onCompletionListener != null }
        shadowOf(video).onCompletionListener.onCompletion(null)
        return next(screen)
    }

    fun <V : View> Activity.view(id: Int): V = findViewById<V>(id) ?: throw AssertionError("no view ${resources.getResourceEntryName(id)}")

    /** A finger tap on the item at [position] of [list]. */
    fun tapItem(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        list.scrollToPosition(position)
        settle(200)
        val item = list.layoutManager!!.findViewByPosition(position) ?: throw AssertionError("no item $position")
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        settle(300)
    }

    /** The text of the snackbar [activity] shows, if any. */
    fun snackbar(activity: Activity): String? =
        activity.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** The code in the last verification SMS sent to [phone]. */
    fun smsCode(phone: String): String = ShadowLog.getLogsForTag("PhoneAuthProvider").last { it.msg.startsWith("SMS to $phone:") }
        .msg.substringAfter(": ").take(6)

    /** A user who has signed in with [phone] and saved [nickname], without going through the screens. */
    fun signUp(phone: String, nickname: String): String {
        start()
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, null, object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: com.google.firebase.auth.PhoneAuthCredential) {}
            override fun onVerificationFailed(e: com.google.firebase.FirebaseException) {}
            override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId, smsCode(phone)))
            }
        })
        settle(2000) { FirebaseAuth.getInstance().currentUser != null }
        val user = FirebaseAuth.getInstance().currentUser!!
        call("PUT", "v1/users/${user.uid}", """{"nickname":"$nickname","ageRange":"L19_TO_24","lang":"en_IN"}""")
        settle(300)
        return user.uid
    }

    /** A request to the backend as the signed-in user, the way the app's interceptor sends it. */
    fun call(method: String, path: String, json: String? = null): String {
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "bearer $token").method(method, body).build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}
