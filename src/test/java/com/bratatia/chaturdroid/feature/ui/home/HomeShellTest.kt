/*
 * Drives a new user's home screen in one Robolectric test. It sets the installed build to 50 so
 * that the update offer appears, then walks the bottom tabs, the coin header and the drawer
 * entries. For each step it checks either the fragment in R.id.fragment_container or the next
 * started activity. Next it toggles the drawer's sound switch and reads it back through
 * AppPreferences, delivers a new intent between pause and resume, and dispatches an activity
 * result to confirm the tabs are unchanged. It ends by choosing Hindi in the language dialog, then
 * checks the local locale and the backend's stored language.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.androidmanagers.preferences.AppPreferences
import com.bratatia.chaturdroid.feature.ui.community.CommunityFragment
import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragment
import com.bratatia.chaturdroid.feature.ui.earnmore.InviteAndEarnActivity
import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment
import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragment
import com.bratatia.chaturdroid.feature.ui.ledger.WalletFragment
import com.bratatia.chaturdroid.feature.ui.profile.ProfileFragment
import com.bratatia.chaturdroid.feature.ui.profile.UseInviteCodeActivity
import com.bratatia.chaturdroid.feature.ui.topics.TopicsFragment
import com.bratatia.chaturdroid.feature.ui.webpages.WebActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Test
    fun tabsDrawerPagesSoundSwitchUpdateOfferAndLanguageChange() {
        val uid = AppHost.signUp("+919800000011", "home_user")
        val app = RuntimeEnvironment.getApplication()
        // The versionCode is changed through the shadow package manager before launch, so the
        // home's update check compares 50 with the remote latest and shows the offer dialog read
        // below.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 50
        val controller = AppHost.launch(HomeActivity::class.java)
        var home = controller.get()
        // Lets the startup work run so that the update dialog exists when
        // ShadowDialog.getLatestDialog() is called.
        AppHost.settle(1000)

        // remote config says 55 is the latest, the installed build is 50: the optional update is offered
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(offer.findViewById<TextView>(android.R.id.message)!!.text.contains("55"))
        // Declining with the negative button dismisses the optional offer before the tabs are
        // driven.
        offer.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()

        // This is a lambda rather than a value, so each call reads whatever fragment fills the
        // container after the latest switch.
        val shown = { home.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        // Expected fragment for each bottom-navigation index: item i must show tabs[i]; for
        // example, index 2 shows ContestHomeFragment.
        val tabs = listOf(TopicsFragment::class.java, ContactsFragment::class.java, ContestHomeFragment::class.java,
            CommunityFragment::class.java, ProfileFragment::class.java)
        val nav = home.view<AHBottomNavigation>(R.id.bottomNavigation)
        tabs.forEachIndexed { i, tab ->
            nav.currentItem = i
            AppHost.settle(500)
            assertEquals(tab, shown()!!.javaClass)
        }
        // The coin header is not one of the five tabs, yet it replaces the container with
        // CoinsFragment.
        home.view<ConstraintLayout>(R.id.constraintLayoutCoin).performClick()
        AppHost.settle(500)
        assertEquals(CoinsFragment::class.java, shown()!!.javaClass)

        val drawer = home.view<RecyclerView>(R.id.drawerList)
        // Drawer position 6 swaps a fragment into the container in place, so there is no started
        // intent to take.
        AppHost.tapItem(drawer, 6)
        assertEquals(WalletFragment::class.java, shown()!!.javaClass)
        // These drawer positions start activities instead of fragments. Each tapped position's
        // intent is taken with AppHost.next and compared by class name. Position 8 must also carry
        // the privacy page URL under key_url_to_load.
        val pages = mapOf(3 to InviteAndEarnActivity::class.java, 4 to UseInviteCodeActivity::class.java,
            8 to WebActivity::class.java, 11 to ContactUsActivity::class.java)
        for ((position, page) in pages) {
            AppHost.tapItem(drawer, position)
            val opened = AppHost.next(home)
            assertEquals(page.name, opened.component!!.className)
            if (position == 8) assertEquals("https://app-pages.example/privacy.html", opened.getStringExtra("key_url_to_load"))
        }

        // the drawer's sound switch is the one setting the home music and the game screens read back
        drawer.scrollToPosition(2)
        AppHost.settle(200)
        // The scroll and the settle bind row 2 first; findViewHolderForAdapterPosition returns
        // null for an unbound row, and the !! would then throw.
        val sound = drawer.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CompoundButton>(R.id.switch1)
        sound.performClick()
        // The first read defaults to false and the second to true, so each read passes only on a
        // stored value. Because both keys are read after the same switch, PREF_KEY_SOUND_ENABLED
        // and soundEnabledKey must name the same preference.
        assertTrue(AppPreferences.getBoolean(app, AppPreferences.PREF_KEY_SOUND_ENABLED, false))
        sound.performClick()
        assertFalse(AppPreferences.getBoolean(app, AppPreferences.soundEnabledKey, true))

        // a new intent that asks for the topics reaches the running home, between its pause and its resume as on a phone
        controller.pause().newIntent(Intent(home, HomeActivity::class.java).putExtra("arg_display_fragment", 0)).resume()
        AppHost.settle(500)
        // arg_display_fragment 0 brings back the same fragment that tab index 0 showed in the walk
        // above.
        assertEquals(TopicsFragment::class.java, shown()!!.javaClass)
        // Play services mended through their dialog: the check runs again, the tabs stay as they were
        shadowOf(home).internalCallDispatchActivityResult(null, 1000, Activity.RESULT_OK, null)
        AppHost.settle(500)
        // Five items is the count the tab walk used, so the repeated check neither added nor
        // dropped a tab.
        assertEquals(5, nav.itemsCount)

        // Drawer position 1 opens the language dialog, which is found by its tag langDialog.
        AppHost.tapItem(drawer, 1)
        val dialog = home.supportFragmentManager.findFragmentByTag("langDialog") as ChangeLangDialogFragment
        dialog.requireView().findViewById<Button>(R.id.button_hindi).performClick()
        // This waits on the backend record rather than a fixed time. The server stores the full
        // hi_IN, while LocaleHelper reports only the language part, hi.
        AppHost.settle(2000) { AppHost.backend.users.getValue(uid).lang == "hi_IN" }
        // home is read again from the controller so that the assertions look at its current
        // instance after the language change.
        home = controller.get()
        assertEquals("hi", LocaleHelper.getLanguage(home))
        assertEquals("hi_IN", AppHost.backend.users.getValue(uid).lang)
    }
}
