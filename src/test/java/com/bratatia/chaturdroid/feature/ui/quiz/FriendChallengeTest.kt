package com.bratatia.chaturdroid.feature.ui.quiz

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragment
import com.bratatia.chaturdroid.feature.ui.profile.challenges.ReceivedChallengesFragment
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity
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

    private fun challenges(home: HomeActivity, which: Int): RecyclerView {
        ViewModelProviders.of(home, home.homeViewModelFactory).get(HomeViewModel::class.java).statusLiveData.value = Pair(51 + which, false)
        AppHost.settle(1000)
        val pages = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments
        val page = pages.single { if (which == 0) it is ReceivedChallengesFragment else it is GivenChallengesFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_challenges)
        AppHost.settle(3000) { list.childCount == 1 }
        return list
    }

    @Test
    fun friendSeesTheChallengeAcceptsPlaysAndTheResultIsDecided() {
        val app = RuntimeEnvironment.getApplication()
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsapp,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("whatsapp") })
        val friend = AppHost.signUp("+919800000102", "friend_b")
        val me = AppHost.signUp("+919800000101", "friend_a")
        val created = JsonParser.parseString(AppHost.call("POST", "v1/challenges",
            """{"type":"CHOSEN","topicTag":"history","lang":"en_IN","challengedId":"$friend"}""")).asJsonObject.getAsJsonObject("data")
        val game = AppHost.backend.games.getValue(created.getAsJsonObject("challenge").get("id").asString)
        for (q in game.questions) AppHost.call("POST", "v1/quizzes/${game.quizId}",
            """{"challengeId":"${game.id}","questionId":"${q.get("id").asString}","timeToAnswerMillis":4000,"chosen":["${q.get("answer").asString}"]}""")
        assertEquals("ENDED", game.challenger.state)

        val mine = AppHost.launch(HomeActivity::class.java).get()
        val given = challenges(mine, 1)
        given.getChildAt(0).findViewById<Button>(R.id.btn_remind).performClick()
        val reminder = AppHost.next(mine)
        assertEquals("whatsapp", reminder.data!!.scheme)
        assertTrue(reminder.data.toString().contains("phone=+919800000102"))

        AppHost.signUp("+919800000102", "friend_b")
        val home = AppHost.launch(HomeActivity::class.java).get()
        challenges(home, 0).getChildAt(0).findViewById<Button>(R.id.btn_accept).performClick()
        val accept = AppHost.next(home)
        assertEquals(game.id, accept.getStringExtra("extra_challenge_id"))
        val starting = AppHost.launch(StartingQuizActivity::class.java, accept).get()
        val video = starting.view<VideoView>(R.id.videoView)
        AppHost.settle(8000) { shadowOf(video).onCompletionListener != null }
        shadowOf(video).onCompletionListener.onCompletion(null)
        val quiz = AppHost.launch(QuizActivity::class.java, AppHost.next(starting)).get()
        val shown = { game.questions.firstOrNull { it.get("text").asString == quiz.findViewById<TextView>(R.id.tv_question)?.text?.toString() } }
        repeat(game.questions.size) {
            AppHost.settle(8000) { quiz.supportFragmentManager.findFragmentById(R.id.question_container) is QuestionDisplayFragment &&
                    quiz.findViewById<LinearLayout>(R.id.optionsContainer)?.childCount ?: 0 > 0 &&
                    shown()?.let { !game.challenged.answers.containsKey(it.get("id").asString) } == true }
            val question = shown()!!
            val options = quiz.view<LinearLayout>(R.id.optionsContainer)
            // the friend answers every question wrong
            (0 until options.childCount).map { options.getChildAt(it) as CheckBox }.first { it.tag != question.get("answer").asString }.performClick()
            AppHost.settle(8000) { game.challenged.answers.containsKey(question.get("id").asString) }
        }
        val result = AppHost.next(quiz, 15000)
        assertEquals(QuizResultActivity::class.java.name, result.component!!.className)
        assertEquals("COMPLETED", game.status)
        assertEquals(me, game.winner)
        assertEquals(1L, AppHost.backend.users.getValue(friend).losses)
        assertEquals(1L, AppHost.backend.users.getValue(me).wins)
        assertEquals(110.0, AppHost.backend.users.getValue(me).coins, 0.0)
    }
}
