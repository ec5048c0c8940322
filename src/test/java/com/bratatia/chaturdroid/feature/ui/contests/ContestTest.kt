/*
 * Plays today's contests end to end from the contests tab of home: a paid contest that the balance
 * can't cover sends the user to the wallet, and a coin contest is joined, answered, scored and
 * looked up again. Right answers come from the backend's data file, keyed by question text. The
 * second test covers list refreshes, a refresh the server refuses, and edge cases built by hand: a
 * free contest's fee, a default question count and Java serialization of a question.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.app.Activity
import android.content.Intent
import android.media.SoundPool
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestOption
import com.bratatia.chaturdroid.feature.model.ContestQuestion
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsActivity
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ContestTest {

    /**
     * Maps each en_IN question text of contest con1 to its answer; single() fails unless exactly
     * one contest has that id.
     */
    private val answers = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject
        .getAsJsonArray("contests").map { it.asJsonObject }.single { it.get("id").asString == "con1" }
        .getAsJsonObject("questions").getAsJsonArray("en_IN").associate { q -> q.asJsonObject.get("text").asString to q.asJsonObject.get("answer").asString }

    /**
     * The today list is the only child fragment of ContestHomeFragment whose list type argument is
     * TODAY_ALL.
     */
    private fun todayList(home: HomeActivity): Fragment = home.supportFragmentManager.fragments.single { it is ContestHomeFragment }
        .childFragmentManager.fragments.single { it.arguments?.getString("arg_contest_list_type") == "TODAY_ALL" }

    /**
     * Finds the row whose tag is the contest with this id, taps it, and launches the details
     * screen from the intent home fires.
     */
    private fun openContest(home: HomeActivity, id: String): Activity {
        val list = todayList(home).requireView().findViewById<RecyclerView>(R.id.rv_contests)
        AppHost.settle(5000) { (list.adapter?.itemCount ?: 0) >= 2 }
        // Each position is scrolled to before findViewByPosition, since only laid-out rows have a
        // view; first throws if no row has the id.
        val position = (0 until list.adapter!!.itemCount).first { p ->
            AppHost.settle(100); list.scrollToPosition(p); AppHost.settle(100)
            (list.layoutManager!!.findViewByPosition(p)!!.tag as ContestModel).id == id
        }
        AppHost.tapItem(list, position)
        return AppHost.launch(ContestDetailsActivity::class.java, AppHost.next(home)).get()
    }

    @Test
    fun joinPlayScoreAndLeaderboardOfATodayContest() {
        val uid = AppHost.signUp("+919800000031", "contest_user")
        // Sound is turned on before the contest starts, so the running screen plays through its
        // SoundPool.
        AppPreferences.putBoolean(RuntimeEnvironment.getApplication(), AppPreferences.soundEnabledKey, true)
        val home = AppHost.launch(HomeActivity::class.java).get()
        // Tab 2 of the bottom bar opens the contests.
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 2
        AppHost.settle(2000)

        val paid = openContest(home, "con2")
        paid.view<Button>(R.id.buttonPlay).performClick()
        AppHost.settle { AppHost.snackbar(paid) != null }
        // The user has no money balance, so con2 is refused with insufficient_money_balance.
        assertEquals(paid.getString(R.string.insufficient_money_balance), AppHost.snackbar(paid))
        // its action closes the details and the contest list has home show the wallet
        paid.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(paid.isFinishing)
        // The details screen's result code and data are handed to home by hand, as
        // onActivityResult would get them.
        shadowOf(home).receiveResult(paid.intent, shadowOf(paid).resultCode, shadowOf(paid).resultIntent)
        AppHost.settle(1000)
        assertEquals(WalletFragment::class.java, home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        home.onBackPressed()
        AppHost.settle(2000)

        val details = openContest(home, "con1")
        AppHost.settle(2000)
        // The details show two rules.
        assertTrue(details.view<LinearLayout>(R.id.rulesContainer).childCount == 2)
        // once loaded, the "Working ..." overlay is gone, though loading went on and off twice while it faded
        assertTrue(AppHost.settle { details.view<View>(android.R.id.content).findViewById<View>(R.id.progressLayoutRoot) == null })
        details.view<Button>(R.id.buttonPlay).performClick()
        // The running screen is started from the intent that follows the countdown.
        val running = AppHost.launch(ContestRunningActivity::class.java, AppHost.countdown(details)).get()
        // A fresh account holds 100 coins, so 80 left means joining con1 took 20.
        assertEquals(80.0, AppHost.backend.users.getValue(uid).coins, 0.0)
        // sound on: the looping background track starts once, when its own sample has loaded
        val sounds = shadowOf(ContestRunningActivity::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(running) as SoundPool)
        sounds.notifyResourceLoaded(R.raw.answer_select, true)
        sounds.notifyResourceLoaded(R.raw.gameplay_background, true)
        // Loading answer_select starts nothing; after gameplay_background loads, it is played
        // exactly once.
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.gameplay_background).size)
        // This user's plays of con1; each value's first is the points that answer scored.
        val played = { AppHost.backend.contestPlays.getValue("con1").getValue(uid) }
        // One pass per question. Each pass waits for a known question while plays are still fewer
        // than questions, ticks the option whose tag is the answer, then waits for the next play
        // to be recorded.
        repeat(answers.size) {
            AppHost.settle(8000) { running.view<LinearLayout>(R.id.optionsContainer).childCount > 0 &&
                    running.view<TextView>(R.id.tv_question).text.toString().let { t -> played().size < answers.size && answers.containsKey(t) } }
            val done = played().size
            val options = running.view<LinearLayout>(R.id.optionsContainer)
            val right = answers.getValue(running.view<TextView>(R.id.tv_question).text.toString())
            (0 until options.childCount).map { options.getChildAt(it) as CheckBox }.first { it.tag == right }.performClick()
            AppHost.settle(8000) { played().size > done }
        }
        // The score is the sum of the points of all plays, and it must reach at least 50.
        val total = played().values.sumOf { it.first }
        assertTrue(total >= 50)

        // The result screen can take longer to follow, so next waits up to 10000.
        val result = AppHost.launch(ContestResultActivity::class.java, AppHost.next(running, 10000)).get()
        AppHost.settle(8000) { result.view<TextView>(R.id.contestScoreView).text.contains(total.toString()) }
        // The score text is your_score_is formatted with the same total.
        assertEquals(result.getString(R.string.your_score_is, total.toLong()), result.view<TextView>(R.id.contestScoreView).text.toString())

        result.onBackPressed()
        // Back from the result leads to the taken-contest detail, which shows the same score.
        val taken = AppHost.launch(ContestTakenDetailActivity::class.java, AppHost.next(result)).get()
        AppHost.settle(3000) { taken.view<TextView>(R.id.textViewScore).text.isNotEmpty() }
        assertEquals(total.toString(), taken.view<TextView>(R.id.textViewScore).text.toString())
    }

    @Test
    fun listRefreshesAndTheShapesOfAContestTheScreensTake() {
        AppHost.signUp("+919800000032", "contest_lists")
        val home = AppHost.launch(HomeActivity::class.java).get()
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 2
        AppHost.settle(2000)
        val list = todayList(home).requireView().findViewById<RecyclerView>(R.id.rv_contests)
        val swipe = todayList(home).requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        AppHost.settle(5000) { (list.adapter?.itemCount ?: 0) >= 2 }
        // a refresh hands the list on again, with one spacing between the rows
        AppHost.pullToRefresh(swipe)
        AppHost.settle(3000) { !swipe.isRefreshing }
        // After a refresh the list has exactly one item decoration, so the row spacing is not
        // added a second time.
        assertEquals(1, list.itemDecorationCount)
        // a refresh the server refuses ends too, and the list stays
        FirebaseAuth.getInstance().signOut()
        // Signed out, the refresh is refused; the spinner still stops and the earlier rows stay
        // shown.
        AppHost.pullToRefresh(swipe)
        AppHost.settle(3000) { !swipe.isRefreshing }
        assertFalse(swipe.isRefreshing)
        assertTrue(list.isShown && list.adapter!!.itemCount >= 2)

        // a free contest, with neither a coin nor a money entry, is listed as 0 coins
        val free = ContestsAdapter(listOf(ContestModel(id = "free", name = "Free for all", currency = "INR", startTime = Date(), validTill = Date())), null)
        // The row is created with the live list as parent and view type 0, then bound at position
        // 0.
        val row = free.onCreateViewHolder(list, 0).also { free.onBindViewHolder(it, 0) }
        assertEquals(home.getString(R.string.entry_coins, "0"), row.entryFeeText.text.toString())
        // a contest whose questions are not loaded yet counts the default 7
        val soon = ContestModel(id = "soon", name = "Soon", questions = emptyMap())
        val running = AppHost.launch(ContestRunningActivity::class.java, Intent(home, ContestRunningActivity::class.java).putExtra("key_contest", soon as Parcelable)).get()
        // An empty questions map shows progress as question 1 of 7.
        assertEquals(home.getString(R.string.question_progress, 1, 7), running.view<TextView>(R.id.questProgressView).text.toString())
        // a question with its options goes through Java serialization whole
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(ContestQuestion("1", "Largest?", listOf(ContestOption("2", "Jupiter")))) }.toByteArray()
        // The question is written to bytes and read back, and its single option's text must still
        // be "Jupiter".
        assertEquals("Jupiter", (ObjectInputStream(bytes.inputStream()).readObject() as ContestQuestion).options!!.single().text)
    }
}
