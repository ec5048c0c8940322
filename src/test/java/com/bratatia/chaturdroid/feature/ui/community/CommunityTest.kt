/*
 * Joins a community from the community tab of home, then reads its name and leaderboard. One
 * member is put into the community through the API first, so the board has two rows once the
 * second member joins. The code screen is tried with an empty code, an unknown code and a
 * lower-case good code, and the snackbar is checked after each. Then a refresh made while signed
 * out hides the board, and one made after signing back in shows it again.
 */
package com.bratatia.chaturdroid.feature.ui.community

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityTest {

    @Test
    fun joinACommunityByCodeAndSeeItsLeaderboard() {
        AppHost.signUp("+919800000052", "member_two")
        // While member_two is signed in, this PUT puts member_two into the LDH100 community.
        AppHost.call("PUT", "v1/users/${com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid}", """{"joinCode":"LDH100"}""")
        // Signing up member_one makes member_one the current user for the rest of the test.
        val uid = AppHost.signUp("+919800000051", "member_one")
        val first = AppHost.launch(HomeActivity::class.java).get()
        first.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 3
        AppHost.settle(1000)
        first.view<Button>(R.id.joinCommunityCode).performClick()
        val join = AppHost.next(first)
        // The join button's intent carries join_community set to true, which the code screen
        // receives.
        assertTrue(join.getBooleanExtra("join_community", false))

        val codeScreen = AppHost.launch(UseInviteCodeActivity::class.java, join).get()
        // No code typed yet, so the first apply must show err_enter_community_code.
        codeScreen.view<Button>(R.id.buttonApply).performClick()
        AppHost.settle { AppHost.snackbar(codeScreen) == codeScreen.getString(R.string.err_enter_community_code) }
        assertEquals(codeScreen.getString(R.string.err_enter_community_code), AppHost.snackbar(codeScreen))
        codeScreen.view<EditText>(R.id.editInviteCode).setText("NOPE00")
        codeScreen.view<Button>(R.id.buttonApply).performClick()
        AppHost.settle { AppHost.snackbar(codeScreen) == codeScreen.getString(R.string.invalid_invite_code) }
        assertEquals(codeScreen.getString(R.string.invalid_invite_code), AppHost.snackbar(codeScreen))
        // "ldh100" is accepted for LDH100 and puts member_one in community com1.
        codeScreen.view<EditText>(R.id.editInviteCode).setText("ldh100")
        codeScreen.view<Button>(R.id.buttonApply).performClick()
        AppHost.settle(3000) { codeScreen.isFinishing }
        assertEquals("com1", AppHost.backend.users.getValue(uid).communityId)

        // A new home is launched, so the community tab loads after the join.
        val reopened = AppHost.launch(HomeActivity::class.java).get()
        AppHost.settle(1000)
        reopened.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 3
        val home = reopened
        AppHost.settle(3000) { home.findViewById<TextView>(R.id.textCommunityName)?.text == "Ludhiana Quizzers" }
        assertEquals("Ludhiana Quizzers", home.view<TextView>(R.id.textCommunityName).text.toString())
        val board = home.view<RecyclerView>(R.id.list)
        // Two rows on the board, one for each member.
        AppHost.settle(3000) { board.adapter?.itemCount == 2 }
        assertEquals(2, board.adapter!!.itemCount)
        // a refresh the server refuses hides the board; the next one that succeeds shows it again
        val swipe = home.view<SwipeRefreshLayout>(R.id.swipeContainer)
        // Signed out, the next refresh is refused and the board is hidden.
        FirebaseAuth.getInstance().signOut()
        AppHost.pullToRefresh(swipe)
        AppHost.settle(3000) { !board.isShown }
        // Signing in again as the same user lets the next refresh succeed and show both rows.
        AppHost.signUp("+919800000051", "member_one")
        AppHost.pullToRefresh(swipe)
        AppHost.settle(3000) { board.isShown }
        assertTrue(board.isShown && board.adapter!!.itemCount == 2)

        home.view<Button>(R.id.btnChangeCommunity).performClick()
        // Change community opens the same code screen with the join flag set.
        val change = AppHost.next(home)
        assertEquals(UseInviteCodeActivity::class.java.name, change.component!!.className)
        assertTrue(change.getBooleanExtra("join_community", false))
    }
}
