/*
 * Plays a random-opponent quiz from the topics tab through to its result, then shares that result.
 * answerAll is the shared driver, which FriendChallengeTest also uses. For each question, it waits
 * until a question the side has not yet answered is shown. It then clicks the option whose tag
 * matches, or does not match, the answer, and waits until the backend records it. After the last
 * question it returns the next intent the quiz starts. The test then checks the game status,
 * points, result extras and wins, followed by the storage permission and the share chooser.
 */
package com.bratatia.chaturdroid.feature.ui.quiz

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import backend.QuizBackend
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Answers each question of [game] on [screen] as [side], every one [right] or every one wrong; returns the screen the quiz opens
 * at the end. With [turnAtLast] the phone is turned while the last question shows, and the quiz goes on where it was.
 */
internal fun answerAll(screen: ActivityController<QuizActivity>, game: QuizBackend.Game, side: QuizBackend.Side, right: Boolean, turnAtLast: Boolean = false): Intent {
    // Every lambda reads screen.get() anew, because recreate replaces the activity.
    val quiz = { screen.get() }
    // Matches the displayed text to a backend question; the result is null when there is no
    // question view or no match.
    val shown = { game.questions.firstOrNull { it.get("text").asString == quiz().findViewById<TextView>(R.id.tv_question)?.text?.toString() } }
    // The unanswered check keeps a pass from acting on a question whose answer is already recorded
    // while the next one has not yet appeared.
    val ready = { quiz().supportFragmentManager.findFragmentById(R.id.question_container) is QuestionDisplayFragment &&
            quiz().findViewById<LinearLayout>(R.id.optionsContainer)?.childCount ?: 0 > 0 &&
            shown()?.let { !side.answers.containsKey(it.get("id").asString) } == true }
    // One pass per backend question, so the number of passes comes from the game, not from the
    // screen.
    repeat(game.questions.size) { n ->
        AppHost.settle(8000, ready)
        if (turnAtLast && n == game.questions.size - 1) {
            screen.recreate()
            AppHost.settle(8000, ready)
            // After the recreate, the counter must still read n / n on the last question; for 5
            // questions, that is 5 / 5.
            assertEquals("${n + 1} / ${n + 1}", quiz().view<TextView>(R.id.tv_question_no).text.toString())
        }
        val question = shown()!!
        val options = quiz().view<LinearLayout>(R.id.optionsContainer)
        (0 until options.childCount).map { options.getChildAt(it) as CheckBox }
            .first { (it.tag == question.get("answer").asString) == right }.performClick()
        // Waits until the backend has recorded this question's id for the side before moving on.
        AppHost.settle(8000) { side.answers.containsKey(question.get("id").asString) }
    }
    // After the last answer the quiz opens its result screen, so this waits up to 15000 for that
    // intent.
    return AppHost.next(quiz(), 15000)
}

/** Native graphics: the shared result is drawn into a real image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // countdown yields the intent that StartingQuizActivity starts for the quiz.
        val quiz = AppHost.launch(QuizActivity::class.java, AppHost.countdown(starting))
        // The only game whose challenger is this user is the one just started.
        val game = AppHost.backend.games.values.single { it.challenger.id == uid }
        val result = answerAll(quiz, game, game.challenger, right = true, turnAtLast = true)
        assertEquals(QuizResultActivity::class.java.name, result.component!!.className)
        assertEquals("COMPLETED", game.status)
        assertTrue(game.challenger.answers.values.all { it.second >= 10 })
        // key_result is true exactly when the challenger scored more than the opponent.
        assertEquals(game.challenger.points > game.challenged.points, result.getBooleanExtra("key_result", false))
        assertEquals(game.challenger.points, result.getLongExtra("key_self_points", -1))
        val me = AppHost.backend.users.getValue(uid)
        // wins becomes 1 only if the backend chose this user as winner.
        assertEquals(if (game.winner == uid) 1L else 0L, me.wins)

        // the won result is shared: storage asked for; refused, the rationale and a retry; allowed, the image and the score go out
        val won = AppHost.launch(QuizResultActivity::class.java, result).get()
        won.view<Button>(R.id.button_share_result).performClick()
        assertTrue(shadowOf(won).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        AppHost.answerPermissions(won, allow = false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.answerPermissions(won, allow = true)
        // Started activities are drained until the chooser, because permission requests are also
        // recorded as started activities.
        val chooser = generateSequence { shadowOf(won).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The score text is on the intent wrapped inside the chooser, not on the chooser itself.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(game.topicTag!!) && text.contains("${game.challenger.points}"))
        // Exactly one image, and not an empty one, is saved under Chatur/Images on external
        // storage.
        assertTrue(File(Environment.getExternalStorageDirectory(), "Chatur/Images").listFiles()!!.single().length() > 0)
    }
}
