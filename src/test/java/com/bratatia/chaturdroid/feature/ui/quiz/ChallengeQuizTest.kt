package com.bratatia.chaturdroid.feature.ui.quiz

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import androidx.recyclerview.widget.RecyclerView
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.quizresults.QuizResultActivity
import com.bratatia.chaturdroid.feature.ui.topics.SelectOpponentActivity
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChallengeQuizTest {

    @Test
    fun topicRandomOpponentQuizAndResult() {
        val uid = AppHost.signUp("+919800000021", "quiz_user")
        val home = AppHost.launch(HomeActivity::class.java).get()
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 0
        AppHost.settle(1500)
        val topics = home.view<RecyclerView>(R.id.list)
        AppHost.tapItem(topics, 0)
        val pick = AppHost.launch(SelectOpponentActivity::class.java, AppHost.next(home)).get()
        pick.view<Button>(R.id.button_challenge_random).performClick()
        val starting = AppHost.launch(StartingQuizActivity::class.java, AppHost.next(pick)).get()
        val video = starting.view<VideoView>(R.id.videoView)
        AppHost.settle(8000) { shadowOf(video).onCompletionListener != null }
        shadowOf(video).onCompletionListener.onCompletion(null)
        val quiz = AppHost.launch(QuizActivity::class.java, AppHost.next(starting)).get()
        val game = AppHost.backend.games.values.single { it.challenger.id == uid }
        val shown = { game.questions.firstOrNull { it.get("text").asString == quiz.findViewById<TextView>(R.id.tv_question)?.text?.toString() } }
        repeat(game.questions.size) {
            AppHost.settle(8000) { quiz.supportFragmentManager.findFragmentById(R.id.question_container) is QuestionDisplayFragment &&
                    quiz.findViewById<LinearLayout>(R.id.optionsContainer)?.childCount ?: 0 > 0 &&
                    shown()?.let { !game.challenger.answers.containsKey(it.get("id").asString) } == true }
            val question = shown()!!
            val options = quiz.view<LinearLayout>(R.id.optionsContainer)
            (0 until options.childCount).map { options.getChildAt(it) as CheckBox }
                .first { it.tag == question.get("answer").asString }.performClick()
            AppHost.settle(8000) { game.challenger.answers.containsKey(question.get("id").asString) }
        }
        val result = AppHost.next(quiz, 15000)
        assertEquals(QuizResultActivity::class.java.name, result.component!!.className)
        assertEquals("COMPLETED", game.status)
        assertTrue(game.challenger.answers.values.all { it.second >= 10 })
        assertEquals(game.challenger.points > game.challenged.points, result.getBooleanExtra("key_result", false))
        assertEquals(game.challenger.points, result.getLongExtra("key_self_points", -1))
        val me = AppHost.backend.users.getValue(uid)
        assertEquals(if (game.winner == uid) 1L else 0L, me.wins)
    }
}
