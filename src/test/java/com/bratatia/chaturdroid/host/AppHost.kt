package com.bratatia.chaturdroid.host

import android.animation.AnimationHandler
import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.widget.VideoView
import backend.QuizBackend
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.fcm.CFibMessagingService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.messaging.RemoteMessage
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The phone's address book, as the contacts provider serves it to the app. */
class PhoneContacts : ContentProvider() {
    private val rows = CopyOnWriteArrayList<Array<String?>>()

    /** A contact with one number, synced by WhatsApp unless [account] is another app's. */
    fun add(name: String, number: String, account: String = "com.whatsapp") {
        rows += arrayOf("${rows.size}", name, null, "p${rows.size}", number, "2", account)
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { rows.forEach { addRow(it) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The device and network the app runs on in the tests: an Android id, the phone's SMS inbox and the stand-in backend on loopback. */
object AppHost {
    val backend: QuizBackend get() = QuizBackend.startLocal()

    fun start(): QuizBackend {
        pacedAnimations()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
        FirebaseAuth.getInstance().signOut()
        return backend
    }

    /**
     * Animation frames one frame time apart as the clock runs, as on a device. Robolectric's choreographer hands an
     * animation all its frames at once, so an endless one (a spinner drawn in software, as a screenshot does) would
     * never let the looper go idle.
     */
    private fun pacedAnimations() {
        val choreographer = Choreographer.getInstance()
        AnimationHandler.getInstance().setProvider(object : AnimationHandler.AnimationFrameCallbackProvider {
            override fun postFrameCallback(callback: Choreographer.FrameCallback) = choreographer.postFrameCallbackDelayed(callback, frameDelay)
            override fun postCommitCallback(runnable: Runnable) = choreographer.postCallback(Choreographer.CALLBACK_COMMIT, runnable, null)
            override fun getFrameTime() = choreographer.frameTime
            override fun getFrameDelay() = ShadowChoreographer.getFrameDelay().toMillis()
            override fun setFrameDelay(delay: Long) = ShadowChoreographer.setFrameDelay(Duration.ofMillis(delay))
        })
    }

    /** The phone's (empty) address book, and WhatsApp installed: an app that answers whatsapp: links and shares text. */
    fun phoneBook(): PhoneContacts {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        packages.addActivityIfNotPresent(whatsapp)
        packages.addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("whatsapp") })
        packages.addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        return Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
    }

    /**
     * Answers [screen]'s last permission request the way the system dialog does, as the result of the request the
     * activity started: granted, or refused (its rationale then due).
     */
    fun answerPermissions(screen: Activity, allow: Boolean) {
        val asked = shadowOf(screen).lastRequestedPermission
        val app = RuntimeEnvironment.getApplication()
        if (allow) shadowOf(app).grantPermissions(*asked.requestedPermissions) else shadowOf(app).denyPermissions(*asked.requestedPermissions)
        if (!allow) asked.requestedPermissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.requestedPermissions.size) { result })
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer)
        settle(500)
    }

    /** A data message handed to the app's messaging service the way FCM does, off the main thread. */
    fun push(data: Map<String, String>) {
        val service = Robolectric.buildService(CFibMessagingService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        Thread { service.onMessageReceived(message) }.apply { start(); join() }
        settle(1500)
    }

    /** Runs each job the app scheduled through its service's onStartJob, as the platform does when its time comes; a one-off job is then done. */
    fun runJobs(): Int {
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)
        return scheduler.allPendingJobs.onEach { job ->
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
            settle(30000) { shadowOf(service).isJobFinished }
            if (!job.isPeriodic) scheduler.cancel(job.id)
        }.size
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

    /** A finger pulling [swipe] down: its spinner shows and its refresh starts. */
    fun pullToRefresh(swipe: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        swipe.isRefreshing = true
        val listener = swipe.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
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

    /** Someone else who has signed up with [phone] and saved [nickname], on their own phone. */
    fun member(nickname: String, phone: String) {
        val number = phone.filter { it.isDigit() }.takeLast(10)
        call("PUT", "v1/users/member$number", """{"nickname":"$nickname","ageRange":"L19_TO_24","lang":"en_IN"}""", "member$number.+91$number.0")
    }

    /** A request to the backend as the signed-in user (or the one [token] names), the way the app's interceptor sends it. */
    fun call(method: String, path: String, json: String? = null,
             token: String = FirebaseAuth.getInstance().currentUser!!.getIdToken(false).result!!.token): String {
        val body = json?.let { RequestBody.create(MediaType.parse("application/json"), it) }
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "bearer $token").method(method, body).build()
        return OkHttpClient().newCall(request).execute().use { it.body()!!.string() }
    }
}
