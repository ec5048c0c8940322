/*
 * Collects a nickname and age range from a new user, sends them along with any invitation data
 * from a Firebase dynamic link, and opens Home once the update succeeds. onCreate observes
 * viewModel.result before it starts the link lookup and wires the start button, so every result of
 * updateUserDetails reaches handleResourceState. The link lookup fills the invite fields
 * asynchronously. If the button is pressed before the lookup finishes, those fields are still null
 * in the request. On success, the challenge id is forwarded to HomeActivity and this screen
 * finishes.
 */
package com.bratatia.chaturdroid.feature.ui.signup

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.api.LoadState
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.binding.AgeBinding
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.model.enums.AgeRange
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.chaturdroid.feature.widgets.FlatRadioGroup
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import javax.inject.Inject

class UserDetailsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: UserDetailsViewModelFactory
    lateinit var viewModel: UserDetailsViewModel
    lateinit var binding: AgeBinding

    /**
     * The invite fields are set only from the dynamic link's query parameters; each stays null
     * when there is no link or the parameter is absent.
     */
    var inviteCode: String? = null
    var invitationType: String? = null
    var challengeId: String? = null
    var phoneNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        binding =
            DataBindingUtil.setContentView(this, AppResources.layout.activity_user_details)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserDetailsViewModel::class.java)
        // The non-null assertion means a null emission would throw instead of being ignored.
        viewModel.result.observe(this, Observer<Resource<UserDetails>> { resource -> this.handleResourceState(resource!!) })
        fetchDynamicLink()
        findViewById<Button>(AppResources.ViewIds.buttonStart)?.let { button ->
            button.setOnClickListener {
                if (validateInput()) {
                    val ageRadioGroup =
                        findViewById<FlatRadioGroup>(AppResources.ViewIds.ageRadioGroup)

                    val selectedButton = ageRadioGroup.currentSelection


                    viewModel.updateUserDetails(
                        UserDetails(
                            nickname = findViewById<EditText>(AppResources.ViewIds.editNickName)
                                .text.toString(),
                            ageRange = AgeRange.valueOf(selectedButton?.tag.toString()),
                            lang = "${LocaleHelper.getLanguage(this)}_IN",
                            inviteCode = inviteCode,
                            challengeId = challengeId,
                            invitedPhoneNumber = phoneNumber,
                            fibUserCreatedTime = intent.getLongExtra("fibUserCreatedTime", 0)
                        )
                    )
                }
            }
        }
        LogManager.log("UserDetailsActivity,set_nickname_open", "Nickname setting started")
        EventTracker.trackEvent("SETUP")
    }

    private fun fetchDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this, OnSuccessListener { data ->
                if (data == null) {
                    AppLogger.debug("UserDetailsActivity", "getInvitation: no data")
                    return@OnSuccessListener
                }

                // Get the deep link
                val deepLink = data.link
                // getQueryParameter returns null for any parameter the link lacks.
                inviteCode= deepLink.getQueryParameter("inviteCode")
                invitationType= deepLink.getQueryParameter("type")
                challengeId= deepLink.getQueryParameter("cid") //challenge id
                phoneNumber= deepLink.getQueryParameter("phn") //phone number
            })
            .addOnFailureListener(this, DynamicLinkFailureListener)
    }

    private fun validateInput(): Boolean {
        val ageRadioGroup =
            findViewById<FlatRadioGroup>(AppResources.ViewIds.ageRadioGroup)

        val selectedButton = ageRadioGroup.currentSelection

        // matches requires the whole text to fit the pattern, not just a part of it.
        if (TextUtils.isEmpty(findViewById<EditText>(AppResources.ViewIds.editNickName).text)
            || !nicknamePattern.matches(findViewById<EditText>(AppResources.ViewIds.editNickName).text)
        ) {
            UiUtils.showErrorSnackbar(this, getString(AppResourceIds.StringRes.nickname_invalid))
            return false
        } else if (selectedButton == null) {
            UiUtils.showErrorSnackbar(this, "Please Select Age group.")
            return false
        }

        return true
    }

    private fun handleResourceState(res: Resource<UserDetails>) {
        when (res.status) {
            // Each status change either shows or hides the progress indicator, so the spinner is
            // never left up on SUCCESS or ERROR.
            LoadState.LOADING -> UiUtils.showProgress(this, "Setting up...")
            LoadState.SUCCESS -> {
                UiUtils.hideProgress(this)
                onSignupSuccess(res.data!!)
            }
            LoadState.ERROR -> {
                UiUtils.hideProgress(this)
                UiUtils.showResponseError(this, res.data)
            }
            else -> {}
        }
    }

    private fun onSignupSuccess(response: RequestResponse<UserDetails>) {
        LogManager.log("UserDetailsActivity,set_nickname_done", "Nickname setting done")
        UiUtils.showToast(this, "Login Success")
        val intent = Intent(this@UserDetailsActivity, HomeActivity::class.java)
        // The extra is null when no challenge id came from the link.
        intent.putExtra("extra_challenge_id", challengeId)
        startActivity(intent)
        finish()
    }

    /**
     * One letter followed by 3 to 19 letters, digits, hyphens or underscores, for 4 to 20
     * characters in total; "a_b1" passes, while "ab1" and "1abc" fail.
     */
    private val nicknamePattern = "[a-zA-Z][-_a-zA-Z0-9]{3,19}".toRegex()

    /**
     * A singleton object keeps no reference to the activity; it only logs the error.
     */
    private object DynamicLinkFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
            AppLogger.error("UserDetailsActivity", "getDynamicLink:onFailure", e)
        }
    }
}
