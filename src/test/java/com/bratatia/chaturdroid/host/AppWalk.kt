package com.bratatia.chaturdroid.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The start command's host (see the README): the app from its launcher activity, with the stand-ins and the stand-in
 * backend, walked from the console. Each screen is printed, and drawn to target/screen.png; commands: tap <text or id>, type <id> <text>, back,
 * wait <seconds>, sms (the last code texted), restart (from the launcher again), quit; read from the terminal, or
 * from the file that -Dwalk.input names. Without either it shows the first screen and stops.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppWalk {
    private lateinit var controller: ActivityController<out Activity>
    private val screen get() = controller.get()

    @Test
    fun walk() {
        AppHost.start()
        println("Stand-in backend: ${AppHost.backend.baseUrl}")
        open(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        show()
        val input = runCatching { java.io.File(System.getProperty("walk.input") ?: "/dev/tty").bufferedReader() }.getOrNull() ?: return
        while (true) {
            print("> ")
            val words = (input.readLine() ?: return).trim().split(" ", limit = 2)
            val arg = words.getOrElse(1) { "" }
            when (words[0]) {
                "tap" -> tap(arg)
                "type" -> find { id(it) == arg.substringBefore(' ') }.let { (it as EditText).setText(arg.substringAfter(' ')) }
                "back" -> screen.onBackPressed()
                "wait" -> AppHost.settle((arg.toDoubleOrNull() ?: 1.0).times(1000).toLong())
                "sms" -> println(ShadowLog.getLogsForTag("PhoneAuthProvider").lastOrNull()?.msg ?: "no SMS yet")
                "restart" -> open(Intent(screen, SplashActivity::class.java))
                "quit" -> return
                else -> println("commands: tap <text or id>, type <id> <text>, back, wait <seconds>, sms, restart, quit")
            }
            follow()
            show()
        }
    }

    private fun open(intent: Intent) {
        controller = AppHost.launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        follow()
    }

    /** Lets the app run, plays countdown videos through, and opens whatever screen the app starts. */
    private fun follow() {
        AppHost.settle(3000) { shadowOf(screen).peekNextStartedActivity() != null }
        views(screen.window.decorView).filterIsInstance<VideoView>().filter { it.isShown }
            .forEach { video -> shadowOf(video).onCompletionListener?.onCompletion(null) }
        val next = shadowOf(screen).nextStartedActivity ?: return
        if (next.component?.packageName == screen.packageName) open(next) else println("(the app opened: $next)")
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun id(view: View) = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    private fun shown(): List<View> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return views(dialog?.window?.decorView ?: screen.window.decorView).filter { it.isShown }
    }

    private fun find(match: (View) -> Boolean) = shown().firstOrNull(match) ?: throw IllegalArgumentException("nothing like that on screen")

    private fun tap(what: String) = runCatching {
        val view = find { (it as? TextView)?.text?.toString().equals(what, true) || id(it) == what }
        var item: View = view
        while (item.parent is View && item.parent !is RecyclerView) item = item.parent as View
        val list = item.parent as? RecyclerView
        if (view.isClickable || list == null) view.performClick() else AppHost.tapItem(list, list.getChildAdapterPosition(item))
    }.onFailure { println(it.message) }

    private fun show() {
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        java.io.File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("\n== ${screen.javaClass.simpleName} (drawn to target/screen.png)")
        shown().forEach { v ->
            when (v) {
                is EditText -> println("  [${id(v)}] ${v.text.ifEmpty { v.hint ?: "" }}")
                is TextView -> if (v.text.isNotBlank()) println("  ${if (v.isClickable) "(${v.text})" else v.text}")
                else -> if (v.isClickable && id(v) != null) println("  (${id(v)})")
            }
        }
    }
}
