/*
 * Walks a new user through onboarding: splash, language choice, phone sign-in with the texted
 * code, then nickname and age, ending on home. It then checks that the backend and Firestore both
 * hold the saved profile. A second test shows that splash sends a user who already has a nickname
 * straight home. Each screen is started from the intent that AppHost.next reads off the one before
 * it, so the screens must be visited in this order.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui.SplashActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsActivity
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.chaturdroid.host.AppHost.view
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Test
    fun newUserChoosesLanguageSignsInWithTheTextedCodeAndSavesNicknameAndAge() {
        val backend = AppHost.start()
        val splash = AppHost.launch(SplashActivity::class.java)
        // With no one signed in, splash goes to InitialSetupActivity.
        val setupIntent = AppHost.next(splash.get())
        assertEquals(InitialSetupActivity::class.java.name, setupIntent.component!!.className)

        val setup = AppHost.launch(InitialSetupActivity::class.java, setupIntent)
        // English is picked here; the lang saved at the end must be en_IN.
        setup.get().view<Button>(R.id.button_english).performClick()
        AppHost.settle(500)
        var screen = setup.get()
        screen.view<EditText>(R.id.editText_carrierNumber).setText("9800000001")
        screen.view<Button>(R.id.btn_sign_in_).performClick()
        AppHost.settle(1000)
        // Ten digits are typed and the code is looked up for the number with +91 in front, so
        // "9800000001" becomes "+919800000001".
        val first = AppHost.smsCode("+919800000001")
        screen.view<Button>(R.id.btn_resend).performClick()
        AppHost.settle(1000)
        // Resend may text a different code, so both codes are kept.
        val code = AppHost.smsCode("+919800000001")

        val boxes = listOf(R.id.ver_code_one, R.id.ver_code_two, R.id.ver_code_three, R.id.ver_code_four, R.id.ver_code_five, R.id.ver_code_six)
        // Only if resend changed the code: the first code must now be refused with "Invalid code."
        // and leave no Firebase user.
        if (first != code) {
            boxes.forEachIndexed { i, id -> screen.view<EditText>(id).setText(first[i].toString()) }
            screen.view<Button>(R.id.btn_verify).performClick()
            AppHost.settle { AppHost.snackbar(screen) == "Invalid code." }
            assertEquals(null, FirebaseAuth.getInstance().currentUser)
            assertEquals("Invalid code.", AppHost.snackbar(screen))
        }
        // Six boxes, one digit each; code[i] needs a code of at least six characters.
        boxes.forEachIndexed { i, id -> screen.view<EditText>(id).setText(code[i].toString()) }
        screen.view<Button>(R.id.btn_verify).performClick()
        val detailsIntent = AppHost.next(screen)
        assertEquals(UserDetailsActivity::class.java.name, detailsIntent.component!!.className)

        val details = AppHost.launch(UserDetailsActivity::class.java, detailsIntent).get()
        details.view<EditText>(R.id.editNickName).setText("9lives")
        // The button1318 choice is saved as the age range L13_TO_18.
        details.view<RadioButton>(R.id.button1318).performClick()
        details.view<Button>(R.id.buttonStart).performClick()
        // "9lives" is refused, and the snackbar shows the nickname_invalid string.
        AppHost.settle { AppHost.snackbar(details) == details.getString(R.string.nickname_invalid) }
        assertEquals(details.getString(R.string.nickname_invalid), AppHost.snackbar(details))

        details.view<EditText>(R.id.editNickName).setText("rani_quiz")
        details.view<Button>(R.id.buttonStart).performClick()
        assertEquals(HomeActivity::class.java.name, AppHost.next(details).component!!.className)

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = backend.users.getValue(uid)
        assertEquals("rani_quiz", user.nickname)
        assertEquals("L13_TO_18", user.ageRange)
        assertEquals("en_IN", user.lang)
        assertEquals(100.0, user.coins, 0.0)
        var saved: Any? = null
        // The Firestore read is async; the settle waits for the listener to set the field, and the
        // saved nickname is then compared.
        FirebaseFirestore.getInstance().collection("users").document(uid).get().addOnSuccessListener { saved = it.get("nickname") }
        AppHost.settle(500) { saved != null }
        assertEquals("rani_quiz", saved)
        // Shows that a code was actually texted before resend, so the first-code branch compared
        // real values.
        assertNotEquals(first.length, 0)
    }

    @Test
    fun splashSendsASignedInUserWithANicknameHome() {
        // signUp leaves a signed-in user with a nickname, so splash skips setup.
        AppHost.signUp("+919800000002", "known_user")
        val splash = AppHost.launch(SplashActivity::class.java)
        assertEquals(HomeActivity::class.java.name, AppHost.next(splash.get()).component!!.className)
    }
}
