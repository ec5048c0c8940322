package com.bratatia.chaturdroid.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.drawerlayout.widget.DrawerLayout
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
import org.robolectric.shadows.ShadowToast

/**
 * The start command's host (see the README): the app from its launcher activity, with the stand-ins and the stand-in
 * backend, walked from the console. Each screen is printed, and drawn to target/screen.png; commands: tap <text or id>
 * (#n: the n-th of several), type <id> <text>, scroll <id>, back, wait <seconds>, sms (the last code texted), allow /
 * deny (the last permission request), contact <name> <number>, member <nickname> <number> (someone who signed up),
 * pick <image file> (for the gallery or camera), push <key=value ...>, jobs, restart (from the launcher again), quit;
 * read from the terminal, or from the file that -Dwalk.input names. Without either it shows the
 * first screen and stops.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppWalk {
    /** The back stack, the shown screen last. */
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private val screen get() = screens.last().get()
    /** The last request the app made of another app (gallery, camera, share, ...). */
    private var outside: Intent? = null
    /** The screen left for another app the app opened; the next command comes back to it. */
    private var away: ActivityController<out Activity>? = null

    @Test
    fun walk() {
        AppHost.start()
        println("Stand-in backend: ${AppHost.backend.baseUrl}")
        val phone = AppHost.phoneBook()
        val seen = mutableSetOf<String>()
        var toasts = 0
        open(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        follow()
        show()
        val input = runCatching { java.io.File(System.getProperty("walk.input") ?: "/dev/tty").bufferedReader() }.getOrNull() ?: return
        while (true) {
            print("> ")
            val words = (input.readLine() ?: return).trim().split(" ", limit = 2)
            val arg = words.getOrElse(1) { "" }
            away?.restart()
            if (words[0] != "pick") comeBack()
            when (words[0]) {
                "tap" -> tap(arg)
                "type" -> (find { it is EditText && id(it) == arg.substringBefore(' ') } as? EditText)?.setText(arg.substringAfter(' ', ""))
                "scroll" -> find { id(it) == arg }?.let { (it as? AbsListView)?.scrollListBy(it.height) ?: it.scrollBy(0, it.height) }
                // the back key shuts an open drawer first, as DrawerLayout does on a phone
                "back" -> drawer()?.let { (it.parent as DrawerLayout).closeDrawers() } ?: screen.onBackPressed()
                "wait" -> AppHost.settle((arg.toDoubleOrNull() ?: 1.0).times(1000).toLong())
                "sms" -> println(ShadowLog.getLogsForTag("PhoneAuthProvider").lastOrNull()?.msg ?: "no SMS yet")
                "allow", "deny" -> if (shadowOf(screen).lastRequestedPermission == null) println("no permission was asked for")
                    else AppHost.answerPermissions(screen, words[0] == "allow")
                "contact" -> phone.add(arg.substringBeforeLast(' '), arg.substringAfterLast(' '))
                "member" -> AppHost.member(arg.substringBeforeLast(' '), arg.substringAfterLast(' '))
                "pick" -> { pick(java.io.File(arg)); comeBack() }
                "push" -> AppHost.push(Regex("""(\S+)=(.*?)(?=\s+\S+=|$)""").findAll(arg).associate { it.groupValues[1] to it.groupValues[2] })
                "jobs" -> println("(jobs run: ${AppHost.runJobs()}; the backend now holds ${AppHost.backend.logs.size} logs and ${AppHost.backend.events.size} events)")
                "restart" -> { screens.forEach { it.get().finish() }; open(Intent(screen, SplashActivity::class.java)) }
                "quit" -> return
                else -> println("commands: tap <text or id>[ #n], type <id> <text>, scroll <id>, back, wait <seconds>, sms, allow, deny, " +
                        "contact <name> <number>, member <nickname> <number>, pick <image file>, push <key=value ...>, jobs, restart, quit")
            }
            // a second back follows the first as quickly as a finger does; a drawer's slide runs its course
            if (!follow(if (words[0] == "back" && drawer() == null) 300 else 3000)) return println("(the app closed)")
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                println("(toast: ${ShadowToast.getTextOfLatestToast()})")
            }
            synchronized(AppHost.backend) { AppHost.backend.games.values.filter { seen.add(it.id) } }
                .forEach { println("(backend: challenge ${it.id} of ${it.challenger.nickname} to ${it.challenged.nickname ?: it.challenged.phoneNumber})") }
            show()
        }
    }

    /** Opens the screen [intent] names over the shown one (a new task clears the others). */
    private fun open(intent: Intent) {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.forEach { it.get().finish() }
        screens.lastOrNull()?.takeIf { it != away }?.pause()?.stop()
        away = null
        screens += AppHost.launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    /**
     * Lets the app run, plays countdown videos through, opens whatever screen the app starts and drops the screens that
     * finish; a finished screen's result goes to the one under it, which is shown again. False once no screen is left.
     */
    private fun follow(timeoutMs: Long = 3000): Boolean {
        while (true) {
            AppHost.settle(timeoutMs) { if (screen.window.decorView.isDirty) frame(); shadowOf(screen).peekNextStartedActivity() != null || screen.isFinishing }
            views(screen.window.decorView).filterIsInstance<VideoView>().filter { it.isShown }
                .forEach { video -> shadowOf(video).onCompletionListener?.onCompletion(null) }
            val next = shadowOf(screen).nextStartedActivity
            when {
                next == null -> {}
                next.component?.packageName == screen.packageName -> { open(next); continue }
                next.action == "android.content.pm.action.REQUEST_PERMISSIONS" ->
                    println("(the app asks for ${shadowOf(screen).lastRequestedPermission.requestedPermissions.joinToString()}: allow or deny)")
                else -> {
                    outside = next
                    away = screens.last().also { it.pause().stop() }
                    val text = (next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: next).getStringExtra(Intent.EXTRA_TEXT)
                    println("(the app opened: ${next.toUri(0)}${text?.let { ", text: $it" } ?: ""})")
                }
            }
            val top = screens.last()
            screens.filter { it.get().isFinishing }.forEach { done ->
                screens.remove(done)
                if (done == away) away = null else if (done == top) done.pause().stop()
                done.destroy()
            }
            if (screens.isEmpty()) return false
            if (screens.last() == top) return true
            screens.last().restart()
            runCatching { shadowOf(screen).receiveResult(top.get().intent, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent) }
            screens.last().resume()
        }
    }

    /** Back from the other app: the screen left for it shows again. */
    private fun comeBack() {
        away?.resume()
        away = null
    }

    /** Answers the gallery (or camera) request the app made with [image], the way the gallery (or camera) app does. */
    private fun pick(image: java.io.File) {
        val request = outside?.takeIf { it.action == Intent.ACTION_GET_CONTENT || it.action == MediaStore.ACTION_IMAGE_CAPTURE }
            ?: return println("the app asked for no picture")
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        output?.let { screen.contentResolver.openOutputStream(it)!!.use { out -> image.inputStream().use { it.copyTo(out) } } }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, if (output != null) null else Intent().setData(Uri.fromFile(image.absoluteFile)))
        outside = null
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun id(view: View) = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null

    /** The drawer that lies open over the shown screen, if one does. */
    private fun drawer() = views(screen.window.decorView).filterIsInstance<DrawerLayout>().flatMap { layout ->
        (0 until layout.childCount).map(layout::getChildAt).filter { runCatching { layout.isDrawerVisible(it) }.getOrDefault(false) }
    }.firstOrNull()

    /** What a finger can reach: a dialog's views, else an open drawer's, else the screen's. */
    private fun shown(): List<View> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return views(dialog?.window?.decorView ?: drawer() ?: screen.window.decorView).filter { it.isShown }
    }

    private fun find(match: (View) -> Boolean) = shown().firstOrNull(match) ?: null.also { println("nothing like that on screen") }

    /**
     * Clicks the nearest clickable view at or above the one named (of several, one that something would react to; with
     * #n the n-th), as a finger does; else taps its list item.
     */
    private fun tap(what: String) = runCatching {
        val name = what.substringBeforeLast(" #")
        val named = { v: View -> (v as? TextView)?.text?.toString().equals(name, true) || id(v) == name }
        val reachable = shown()
        // a link in a text, as a finger touches it
        for (v in reachable.filterIsInstance<TextView>()) {
            val text = v.text as? Spanned ?: continue
            text.getSpans(0, text.length, ClickableSpan::class.java).firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).equals(name, true) }
                ?.let { return@runCatching it.onClick(v) }
        }
        val matches = reachable.filter(named)
        val view = matches.filter { generateSequence(it) { v -> v.parent as? View }.any { v -> v.isClickable } }.ifEmpty { matches }
            .getOrNull((what.substringAfterLast(" #", "").toIntOrNull() ?: 1) - 1) ?: throw IllegalArgumentException("nothing like that on screen")
        val path = generateSequence(view) { (it.parent as? View)?.takeIf { parent -> parent !is RecyclerView } }.toList()
        val list = path.last().parent as? RecyclerView
        val clickable = path.firstOrNull { it.isClickable }
        if (clickable != null || list == null) (clickable ?: view).performClick() else AppHost.tapItem(list, list.getChildAdapterPosition(path.last()))
    }.onFailure { println(it.message) }

    /**
     * The shown screen drawn, as a phone's display draws a frame once a view has changed: what moves on frames (a
     * drawer's slide, which Robolectric's windows never draw) moves on and ends.
     */
    private fun frame(): Bitmap {
        val root = screen.window.decorView
        return Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    private fun show() {
        val picture = frame()
        java.io.File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("\n== ${screen.javaClass.simpleName} (drawn to target/screen.png)")
        shown().forEach { v ->
            when (v) {
                is WebView -> println("  (web page: ${shadowOf(v).lastLoadedUrl})")
                is EditText -> println("  [${id(v)}] ${v.text.ifEmpty { v.hint ?: "" }}")
                is TextView -> if (v.text.isNotBlank()) println("  ${if (v.isClickable) "(${v.text})" else v.text}")
                else -> if (v.isClickable && id(v) != null) println("  (${id(v)})")
            }
        }
    }
}
