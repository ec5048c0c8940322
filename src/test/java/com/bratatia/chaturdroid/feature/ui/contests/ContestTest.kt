package com.bratatia.chaturdroid.feature.ui.contests

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestDetailsActivity
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContestTest {

    private val answers = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject
        .getAsJsonArray("contests").map { it.asJsonObject }.single { it.get("id").asString == "con1" }
        .getAsJsonObject("questions").getAsJsonArray("en_IN").associate { q -> q.asJsonObject.get("text").asString to q.asJsonObject.get("answer").asString }

    private fun openContest(home: HomeActivity, id: String): Activity {
        val lists = home.supportFragmentManager.fragments.single { it is ContestHomeFragment }.childFragmentManager
        val live = lists.fragments.single { it.arguments?.getString("arg_contest_list_type") == "TODAY_ALL" }
        val list = live.requireView().findViewById<RecyclerView>(R.id.rv_contests)
        AppHost.settle(5000) { (list.adapter?.itemCount ?: 0) >= 2 }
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
        val home = AppHost.launch(HomeActivity::class.java).get()
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 2
        AppHost.settle(2000)

        val paid = openContest(home, "con2")
        paid.view<Button>(R.id.buttonPlay).performClick()
        AppHost.settle(3000) { AppHost.snackbar(paid) != null }
        assertEquals(paid.getString(R.string.insufficient_money_balance), AppHost.snackbar(paid))
        // its action closes the details and the contest list has home show the wallet
        paid.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(paid.isFinishing)
        shadowOf(home).receiveResult(paid.intent, shadowOf(paid).resultCode, shadowOf(paid).resultIntent)
        AppHost.settle(1000)
        assertEquals(WalletFragment::class.java, home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        home.onBackPressed()
        AppHost.settle(2000)

        val details = openContest(home, "con1")
        AppHost.settle(2000)
        assertTrue(details.view<LinearLayout>(R.id.rulesContainer).childCount == 2)
        details.view<Button>(R.id.buttonPlay).performClick()
        val running = AppHost.launch(ContestRunningActivity::class.java, AppHost.countdown(details)).get()
        assertEquals(80.0, AppHost.backend.users.getValue(uid).coins, 0.0)
        val played = { AppHost.backend.contestPlays.getValue("con1").getValue(uid) }
        repeat(answers.size) {
            AppHost.settle(8000) { running.view<LinearLayout>(R.id.optionsContainer).childCount > 0 &&
                    running.view<TextView>(R.id.tv_question).text.toString().let { t -> played().size < answers.size && answers.containsKey(t) } }
            val done = played().size
            val options = running.view<LinearLayout>(R.id.optionsContainer)
            val right = answers.getValue(running.view<TextView>(R.id.tv_question).text.toString())
            (0 until options.childCount).map { options.getChildAt(it) as CheckBox }.first { it.tag == right }.performClick()
            AppHost.settle(8000) { played().size > done }
        }
        val total = played().values.sumOf { it.first }
        assertTrue(total >= 50)

        val result = AppHost.launch(ContestResultActivity::class.java, AppHost.next(running, 10000)).get()
        AppHost.settle(8000) { result.view<TextView>(R.id.contestScoreView).text.contains(total.toString()) }
        assertEquals(result.getString(R.string.your_score_is, total.toLong()), result.view<TextView>(R.id.contestScoreView).text.toString())

        result.onBackPressed()
        val taken = AppHost.launch(ContestTakenDetailActivity::class.java, AppHost.next(result)).get()
        AppHost.settle(3000) { taken.view<TextView>(R.id.textViewScore).text.isNotEmpty() }
        assertEquals(total.toString(), taken.view<TextView>(R.id.textViewScore).text.toString())
    }
}
