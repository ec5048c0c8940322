/*
 * Walks a new user's profile tab: the initial stats and coins, then editing details with a refused
 * and then an accepted nickname. It then changes the photo through PhotoChooserActivity and a
 * gallery pick, and removes it again. Each started intent is taken from the shadow, and results
 * are fed back by hand with receiveResult, first to the chooser and then to the home. Backend
 * state is read from AppHost.backend.users and waited on. The last step checks that leaving the
 * tab leaves no observers on the shared HomeViewModel's photo and upload LiveData.
 */
package com.bratatia.chaturdroid.feature.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.bratatia.photochooser.PhotoChooserActivity
import com.bratatia.photochooser.sheet.PhotoChooserSheetFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Native graphics: the photo is decoded, cropped and encoded as real image data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

    @Test
    fun statsEditDetailsAndChangeAndRemoveThePhoto() {
        val uid = AppHost.signUp("+919800000081", "profile_user")
        val app = RuntimeEnvironment.getApplication()
        // The storage permission is granted before launch, so the photo steps run with it already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = AppHost.launch(HomeActivity::class.java).get()
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 4
        // The test uses findViewById with ?., because the profile views may not exist yet while it
        // waits.
        AppHost.settle(2000) { home.findViewById<TextView>(R.id.nicknameText)?.text == "profile_user" }
        // A user with no games shows 0 - 0 with a trailing space.
        assertEquals("0 - 0 ", home.view<TextView>(R.id.statsText).text.toString())
        assertEquals("100", home.view<TextView>(R.id.textCoins).text.toString())

        home.view<android.widget.ImageButton>(R.id.btnEditProfile).performClick()
        AppHost.settle(1000)
        // 9x is an input the save refuses; the refusal arrives as a snackbar with
        // nickname_invalid.
        home.view<EditText>(R.id.editNickName).setText("9x")
        home.view<Button>(R.id.buttonSave).performClick()
        AppHost.settle { AppHost.snackbar(home) == home.getString(R.string.nickname_invalid) }
        assertEquals(home.getString(R.string.nickname_invalid), AppHost.snackbar(home))
        home.view<EditText>(R.id.editNickName).setText("profile_star")
        home.view<EditText>(R.id.editFullName).setText("Rani Kaur")
        // The country-code picker's number is saved as paytmNumber, while phoneNumber stays the
        // number used at signup.
        home.view<CountryCodePicker>(R.id.ccp).setFullNumber("+919812312345")
        // button1924 is saved as the age range L19_TO_24.
        home.view<RadioButton>(R.id.button1924).performClick()
        home.view<Button>(R.id.buttonSave).performClick()
        val user = AppHost.backend.users.getValue(uid)
        // The test waits on the nickname alone; the other fields are checked afterwards, on the
        // assumption that one save carries them all.
        AppHost.settle(3000) { user.nickname == "profile_star" }
        assertEquals("Rani Kaur", user.displayName)
        assertEquals("+919812312345", user.paytmNumber)
        assertEquals("L19_TO_24", user.ageRange)
        assertEquals("+919800000081", user.phoneNumber)

        // Back leaves the edit page for the profile, where the change-image button lives.
        home.onBackPressed()
        AppHost.settle(1000)
        home.view<FloatingActionButton>(R.id.changeImageButton).performClick()
        AppHost.settle(500)
        val profile = home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // The chooser sheet is a child fragment of the profile fragment, not of the activity.
        val sheet = profile.childFragmentManager.fragments.single { it is PhotoChooserSheetFragment } as PhotoChooserSheetFragment
        sheet.requireView().findViewById<ImageView>(R.id.btnGallery).performClick()
        // choose is kept, because the chooser's result must later be delivered to home as the
        // answer to it.
        val choose = AppHost.next(home)
        val chooser = AppHost.launch(PhotoChooserActivity::class.java, choose)
        val gallery = AppHost.next(chooser.get())
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        // the phone turned a second later, with the gallery open: the gallery is not opened again
        AppHost.settle(1100)
        // recreate replaces the chooser activity after 1100 ms with the gallery still open;
        // peekNextStartedActivity returning null shows no second gallery intent was started.
        chooser.recreate()
        AppHost.settle(300)
        assertNull(shadowOf(chooser.get()).peekNextStartedActivity())

        val picture = File(app.cacheDir, "picked.png")
        // Writes a 600×400 blue PNG into the cache; under native graphics, this is real image
        // data.
        picture.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gallery result points to the file through a file URI.
        shadowOf(chooser.get()).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppHost.settle(1000)
        chooser.get().view<Button>(R.id.buttonDone).performClick()
        // Done must finish the chooser with RESULT_OK, and its result intent is then forwarded to
        // home.
        AppHost.settle(5000) { chooser.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser.get()).resultCode)
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser.get()).resultIntent)
        AppHost.settle(5000) { user.photoUrl != null }
        // photoUrl is parsed as a URI whose path is a local file, and that file must not be empty.
        assertTrue(File(Uri.parse(user.photoUrl).path!!).length() > 0)

        home.view<FloatingActionButton>(R.id.changeImageButton).performClick()
        AppHost.settle(500)
        val again = profile.childFragmentManager.fragments.single { it is PhotoChooserSheetFragment } as PhotoChooserSheetFragment
        again.requireView().findViewById<ImageView>(R.id.btnDelete).performClick()
        // Delete clears photoUrl on the backend to null.
        AppHost.settle(3000) { user.photoUrl == null }
        assertNull(user.photoUrl)

        // the profile left for another tab leaves no watcher of the photo upload behind
        home.view<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 0
        AppHost.settle(1000)
        // The same homeViewModelFactory scoped to home returns the instance the profile used.
        val shared = ViewModelProviders.of(home, home.homeViewModelFactory).get(HomeViewModel::class.java)
        assertFalse(shared.photoUrlLiveData.hasObservers() || shared.uploadingLiveData.hasObservers())
    }
}
