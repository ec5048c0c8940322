/*
 * Covers the contacts tab end to end against the test backend and the emulated phone book. It
 * grants READ_CONTACTS and waits for the invite list to page in to 25 rows. A search then narrows
 * the list to the friend who already plays, whose invite button must start a whatsapp-scheme
 * intent with that number and an invite link. Next, ChaturTaskService's contact sync runs on a
 * worker thread, after which the backend must hold 25 contacts. A fresh home then shows the friend
 * under the joined list, and challenging them through the topic picker starts StartingQuizActivity
 * against that friend.
 */
package com.bratatia.chaturdroid.feature.ui.invite

import android.Manifest
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    @Test
    fun importInviteOverWhatsAppAndChallengeAJoinedFriend() {
        val friend = AppHost.signUp("+919812345670", "joined_pal")
        AppHost.signUp("+919800000061", "contacts_user")
        // the phone's address book: 24 WhatsApp contacts, a friend who plays, and a landline that is not on WhatsApp
        val phone = AppHost.phoneBook()
        (0 until 24).forEach { phone.add("Contact %02d".format(it), "+91 98765 000%02d".format(it)) }
        // Stored without a country code and with a space, yet the invite intent below must carry
        // it as the full +91 number.
        phone.add("Joined Pal", "98123 45670")
        // Only this entry gets the com.google account type. It is the one left out, so 24 + 1 = 25
        // rows remain.
        phone.add("Landline Lal", "+91 98123 40000", "com.google")

        val home = AppHost.launch(HomeActivity::class.java).get()
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 1
        AppHost.settle(1000)
        // Opening the tab asks for READ_CONTACTS alone. Robolectric records that request both as
        // lastRequestedPermission and as a started activity with the platform's permission-request
        // action.
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).nextStartedActivity.action)
        AppHost.answerPermissions(home, allow = true)
        // This is a lambda, so each call lists the current child fragments of whatever fragment
        // fills the container.
        val contacts = { home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.fragments }
        AppHost.settle(5000) { contacts().any { it is InviteFriendsFragment && it.view != null } }
        val invite = contacts().single { it is InviteFriendsFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)
        // At least 20 rows must load first. The test then scrolls to the last row and waits for
        // more, so the later rows load only after that scroll.
        AppHost.settle(5000) { (invite.adapter?.itemCount ?: 0) >= 20 }
        invite.scrollToPosition(invite.adapter!!.itemCount - 1)
        AppHost.settle(3000) { invite.adapter!!.itemCount >= 25 }
        // Exactly 25 rows confirms the landline is not listed.
        assertEquals(25, invite.adapter!!.itemCount)

        home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
            .findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        AppHost.settle(500)
        // Takes every toolbar menu item with R.id.action_search, so the same query reaches however
        // many search views there are.
        val searches = home.view<Toolbar>(R.id.toolbar).menu.let { m -> (0 until m.size()).map { m.getItem(it) } }
            .filter { it.itemId == R.id.action_search }.map { it.actionView as SearchView }
        searches.forEach { it.setQuery("Joined", false) }
        // The test waits on both the adapter count and the child count, so the single row is laid
        // out before getChildAt(0) is used.
        AppHost.settle(3000) { invite.adapter!!.itemCount == 1 && invite.childCount == 1 }
        assertEquals(1, invite.adapter!!.itemCount)
        invite.getChildAt(0).findViewById<Button>(R.id.button_invite).performClick()
        val whatsapp = AppHost.next(home)
        assertEquals("whatsapp", whatsapp.data!!.scheme)
        assertTrue(whatsapp.data.toString().startsWith("whatsapp://send?phone=+919812345670&"))
        // The invite text must contain a link built on the backend's base URL with an invite code.
        assertTrue(whatsapp.data!!.getQueryParameter("text")!!.contains(AppHost.backend.baseUrl + "invite?code="))
        // Clears the query on each search view before the sync runs.
        searches.forEach { it.setQuery("", false) }

        val tasks = Robolectric.buildService(ChaturTaskService::class.java).create().get()
        // The task runs on its own thread and is joined, so the sync has finished before the
        // backend record is read.
        Thread { tasks.run(ChaturTaskService.TASK_SYNC_CONTACTS, null) }.apply { start(); join() }
        // The current Firebase user is contacts_user, the last one signed up, not the friend.
        val me = AppHost.backend.users.getValue(com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid)
        // 25 contacts reach the backend, the same 25 the invite list showed.
        assertEquals(25, me.contacts.size)

        val later = AppHost.launch(HomeActivity::class.java).get()
        later.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 1
        AppHost.settle(1000)
        val joinedFragment = later.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .childFragmentManager.fragments.single { it is JoinedFriendsFragment }
        val joined = joinedFragment.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Only joined_pal has an account among the phone-book entries, so one bound row is
        // expected.
        AppHost.settle(5000) { joined.adapter?.itemCount == 1 && joined.childCount == 1 }
        joined.getChildAt(0).findViewById<Button>(R.id.button_challenge).performClick()
        AppHost.settle(500)
        // The topic picker is a TopicsFragment shown as a dialog under the tag dialog in the
        // joined fragment's own fragment manager.
        val picker = joinedFragment.requireFragmentManager().findFragmentByTag("dialog") as TopicsFragment
        // The test waits until the picker's list has at least one topic before tapping the first.
        AppHost.settle(3000) { picker.view?.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0 > 0 }
        AppHost.tapItem(picker.requireView().findViewById(R.id.list), 0)
        val start = AppHost.next(later)
        assertEquals(StartingQuizActivity::class.java.name, start.component!!.className)
        // CHOSEN marks a challenge aimed at a named opponent, whose user id must be the friend's.
        assertEquals(ChallengeType.CHOSEN.name, start.getStringExtra("opponent_type"))
        assertEquals(friend, start.getStringExtra("opponent_id"))
    }
}
