/*
 * Follows a challenge and an announcement from push to notification, to the unread badge on home,
 * to the notification list behind the profile bell, and back out. Pushes arrive while the app's
 * process is marked as cached, so each one posts a notification. The process is then set to
 * foreground before home opens. The list is driven through the home view model's statusLiveData,
 * with rows read through texts(). Last come two more announcements, which check that a later
 * notification leaves the earlier one's content intent in place.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.fcm

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    /**
     * Walks the view tree depth first and collects the text of every TextView, Buttons included,
     * in child order; any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun receivedChallengeIsStoredShownCountedAndAcceptedFromTheBell() {
        val me = AppHost.signUp("+919800000071", "notify_user")
        AppHost.signUp("+919800000072", "rival_user")
        // rival_user is the signed-in user here, so the challenge comes from rival_user and names
        // notify_user as challengedId.
        val created = JsonParser.parseString(AppHost.call("POST", "v1/challenges",
            """{"type":"CHOSEN","topicTag":"maths","lang":"en_IN","challengedId":"$me"}""")).asJsonObject
        val challengeId = created.getAsJsonObject("data").getAsJsonObject("challenge").get("id").asString
        // Signing up with the first number again makes notify_user current, so the push below is
        // received as the challenged user.
        AppHost.signUp("+919800000071", "notify_user")

        // the app is in the background: one notification for each message
        val app = RuntimeEnvironment.getApplication()
        val processes = shadowOf(app.getSystemService(ActivityManager::class.java))
        // Builds a process entry for this app's package and pid with the given importance, so the
        // process list can switch between background and foreground.
        val process = { importance: Int -> ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName)).also { it.importance = importance } }
        processes.setProcesses(listOf(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)))
        AppHost.push(mapOf("type" to "event", "event" to "CHALLENGE_RECEIVED", "challengeId" to challengeId, "title" to "t", "body" to "b"))
        AppHost.push(mapOf("type" to "general_message", "title_en_IN" to "Quiz night", "body_en_IN" to "New contests at 8"))
        processes.setProcesses(listOf(process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = notifications.allNotifications
        // One notification per push, so two: the challenge and the announcement.
        assertEquals(2, shown.size)
        // single() fails unless exactly one notification's text names the challenger; that
        // notification's text must also name the topic tag.
        val received = shown.single { it.extras.getCharSequence("android.text").toString().contains("rival_user") }
        assertTrue(received.extras.getCharSequence("android.text").toString().contains("maths"))

        val home = AppHost.launch(HomeActivity::class.java).get()
        AppHost.settle(1500)
        // The bottom bar's badge reads "2", one for each unseen message.
        assertTrue(texts(home.view<AHBottomNavigation>(R.id.bottomNavigation)).contains("2"))

        // Sets the same status pair on each call, so the list behind the bell can be opened again
        // after it is left.
        val bell = { ViewModelProviders.of(home, home.homeViewModelFactory).get(HomeViewModel::class.java).statusLiveData.value = Pair(42, false) }
        // Profile, then its bell
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 4
        AppHost.settle(1000)
        bell()
        val list = { home.view<RecyclerView>(R.id.recycler) }
        // Waits for two rows, since the list loads after the bell is set.
        AppHost.settle(3000) { list().childCount >= 2 }
        val rows = (0 until list().childCount).map { list().getChildAt(it) }
        // The announcement is listed first, and the challenge row below it has a visible accept
        // button.
        assertTrue(texts(rows[0]).contains("Quiz night"))
        assertTrue(texts(rows[1]).any { it.contains("rival_user") } && rows[1].findViewById<Button>(R.id.btn_accept).isShown)
        // Clear drops a message from the list; the challenge moves up
        rows[0].findViewById<View>(R.id.btn_clear).performClick()
        AppHost.settle(1000) { list().childCount == rows.size - 1 }
        assertEquals(rows.size - 1, list().childCount)
        assertTrue(texts(list().getChildAt(0)).any { it.contains("rival_user") })
        list().getChildAt(0).findViewById<Button>(R.id.btn_accept).performClick()
        // Accept starts StartingQuizActivity, passing the challenge id in the extra_challenge_id
        // extra.
        val accept = AppHost.next(home)
        assertEquals(StartingQuizActivity::class.java.name, accept.component!!.className)
        assertEquals(challengeId, accept.getStringExtra("extra_challenge_id"))
        val starting = AppHost.launch(StartingQuizActivity::class.java, accept).get()
        AppHost.settle(3000) { texts(starting.window.decorView).contains("rival_user") }
        assertTrue(texts(starting.window.decorView).contains("rival_user"))

        // once the list is left, what it showed counts as seen
        home.onBackPressed()
        AppHost.settle(1500)
        // Once the list has been left, no badge text parses as a number, so the unread count is
        // gone.
        assertTrue(texts(home.view<AHBottomNavigation>(R.id.bottomNavigation)).none { it.toIntOrNull() != null })
        bell()
        // Opening the bell again shows the empty message instead of rows.
        AppHost.settle(3000) { home.findViewById<View>(R.id.emptyMessage)?.isShown == true }
        assertTrue(home.view<View>(R.id.emptyMessage).isShown)

        // two messages in a row: each notification still opens the app; the announcements list leaves them in place
        home.onBackPressed()
        AppHost.settle(1000)
        AppHost.push(mapOf("type" to "general_message", "title_en_IN" to "Early bird", "body_en_IN" to "A contest at 7"))
        AppHost.push(mapOf("type" to "general_message", "title_en_IN" to "Last call", "body_en_IN" to "It starts now"))
        // Two notifications are held after these pushes.
        assertEquals(2, notifications.allNotifications.size)
        // Neither content intent has been cancelled, so posting the second didn't cancel the first
        // one's intent.
        assertTrue(notifications.allNotifications.none { shadowOf(it.contentIntent).isCanceled })
        ViewModelProviders.of(home, home.homeViewModelFactory).get(HomeViewModel::class.java).statusLiveData.value = Pair(422, false)
        AppHost.settle(1000)
        assertEquals(2, notifications.allNotifications.size)
    }
}
