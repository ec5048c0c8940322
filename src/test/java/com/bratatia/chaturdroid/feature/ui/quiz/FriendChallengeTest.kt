/*
 * Plays a chosen-friend challenge from both sides against the test backend. The challenger's game
 * and extra challenges are created directly through AppHost.call. The challenger's home then lists
 * given challenges, where only challenges with an invite link show Remind, and this still holds
 * after view holders are reused while scrolling. The friend then signs up again, accepts from the
 * received list and loses by answering every question wrong through answerAll. The winner, wins,
 * losses and coins are then checked. A whatsapp handler is registered in the shadow package
 * manager first, so intents with that scheme resolve.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragment
import com.bratatia.chaturdroid.feature.ui.profile.challenges.ReceivedChallengesFragment
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity
import com.bratatia.chaturdroid.feature.ui.quizresults.WaitingFriendResultActivity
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
class FriendChallengeTest {

    /**
     * which 0 posts 51 and expects ReceivedChallengesFragment, while which 1 posts 52 and expects
     * GivenChallengesFragment; the helper then waits until rows children are laid out.
     */
    private fun challenges(home: HomeActivity, which: Int, rows: Int = 1): RecyclerView {
        ViewModelProviders.of(home, home.homeViewModelFactory).get(HomeViewModel::class.java).statusLiveData.value = Pair(51 + which, false)
        AppHost.settle(1000)
        val pages = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments
        val page = pages.single { if (which == 0) it is ReceivedChallengesFragment else it is GivenChallengesFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_challenges)
        AppHost.settle(3000) { list.childCount == rows }
        return list
    }

    @Test
    fun friendSeesTheChallengeAcceptsPlaysAndTheResultIsDecided() {
        val app = RuntimeEnvironment.getApplication()
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        // Registers a component with an ACTION_VIEW filter for the whatsapp scheme, so intents of
        // that kind find a handler.
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("whatsapp") })
        val friend = AppHost.signUp("+919800000102", "friend_b")
        // friend_a is signed up last, so the calls below act as friend_a; game.winner equal to me
        // at the end bears this out.
        val me = AppHost.signUp("+919800000101", "friend_a")
        val created = JsonParser.parseString(AppHost.call("POST", "v1/challenges",
            """{"type":"CHOSEN","topicTag":"history","lang":"en_IN","challengedId":"$friend"}""")).asJsonObject.getAsJsonObject("data")
        val game = AppHost.backend.games.getValue(created.getAsJsonObject("challenge").get("id").asString)
        // The challenger answers every question right in 4000 ms each, which must leave their side
        // ENDED.
        for (q in game.questions) AppHost.call("POST", "v1/quizzes/${game.quizId}",
            """{"challengeId":"${game.id}","questionId":"${q.get("id").asString}","timeToAnswerMillis":4000,"chosen":["${q.get("answer").asString}"]}""")
        assertEquals("ENDED", game.challenger.state)
        // and one to a contact who is not yet a member, which carries the invite link
        val toInvite = """{"type":"INVITED","topicTag":"history","lang":"en_IN","phoneNumber":"+919800000103"}"""
        val link = JsonParser.parseString(AppHost.call("POST", "v1/challenges", toInvite)).asJsonObject.getAsJsonObject("data").get("inviteLink").asString

        val mine = AppHost.launch(HomeActivity::class.java).get()
        // Two rows are expected: the chosen challenge and the invited one.
        val given = challenges(mine, 1, rows = 2)
        (0 until 2).map { given.getChildAt(it).findViewById<Button>(R.id.btn_remind) }.single { it.isShown }.performClick()
        val reminder = AppHost.next(mine)
        assertEquals("whatsapp", reminder.data!!.scheme)
        assertTrue(reminder.data.toString().contains("phone=+919800000103"))
        // The message is built with 0 as its first argument here, against 40 on the waiting screen
        // below.
        assertEquals(mine.getString(R.string.challenge_friend_msg, 0, "history", link), reminder.data!!.getQueryParameter("text"))
        // more challenges, every other one with a link: a row scrolled into a reused holder shows Remind for a link alone
        repeat(8) { AppHost.call("POST", "v1/challenges", if (it % 2 == 0) toInvite else """{"type":"RANDOM","topicTag":"maths","lang":"en_IN"}""") }
        AppHost.settle(3000) { given.adapter?.itemCount == 10 }
        // Twenty scrolls of 60 px re-bind holders; on every visible row, Remind must be visible
        // exactly when its tagged Challenge has a link.
        repeat(20) {
            given.scrollBy(0, 60)
            (0 until given.childCount).map { given.getChildAt(it).findViewById<Button>(R.id.btn_remind) }
                .forEach { assertEquals((it.tag as Challenge).inviteLink != null, it.visibility == View.VISIBLE) }
        }

        // the waiting screen of a challenge to a contact who has not joined sends the invite over WhatsApp, link whole
        val waiting = AppHost.launch(WaitingFriendResultActivity::class.java, Intent(mine, WaitingFriendResultActivity::class.java)
            .putExtra("key_other_phone", "+919800000103").putExtra("key_invite_link", link).putExtra("key_category", "history")
            .putExtra("key_self_points", 40L)).get()
        // No click is made: launching the waiting screen with these extras is enough for it to
        // start the invite intent.
        val invite = AppHost.next(waiting)
        assertEquals(mine.getString(R.string.challenge_friend_msg, 40, "history", link), invite.data!!.getQueryParameter("text"))

        // Signing up again with friend_b's number makes friend_b the acting user for the home
        // launched next.
        AppHost.signUp("+919800000102", "friend_b")
        val home = AppHost.launch(HomeActivity::class.java).get()
        // The received list holds one row, the chosen challenge from friend_a.
        challenges(home, 0).getChildAt(0).findViewById<Button>(R.id.btn_accept).performClick()
        val accept = AppHost.next(home)
        // Accepting starts an intent whose extra_challenge_id names the game created above.
        assertEquals(game.id, accept.getStringExtra("extra_challenge_id"))
        val starting = AppHost.launch(StartingQuizActivity::class.java, accept).get()
        val quiz = AppHost.launch(QuizActivity::class.java, AppHost.countdown(starting))
        // the friend answers every question wrong
        val result = answerAll(quiz, game, game.challenged, right = false)
        assertEquals(QuizResultActivity::class.java.name, result.component!!.className)
        assertEquals("COMPLETED", game.status)
        // The challenger answered everything right and the friend everything wrong, so me wins.
        assertEquals(me, game.winner)
        assertEquals(1L, AppHost.backend.users.getValue(friend).losses)
        assertEquals(1L, AppHost.backend.users.getValue(me).wins)
        // New users show 100 coins in ProfileTest, so the won challenge must leave me 10 higher.
        assertEquals(110.0, AppHost.backend.users.getValue(me).coins, 0.0)
    }
}
