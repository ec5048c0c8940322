/*
 * Shows a country code picker bound to a carrier-number field, checks the full number and starts
 * Firebase phone verification with it. Unlike OtpFragment, it gets AuthViewModelFactory by Dagger
 * injection and uses it to obtain the AuthViewModel scoped to InitialSetupActivity, so the number
 * stored here and the verification callbacks are shared with OtpFragment. setupViews logs and
 * tracks the screen, shows a check icon and hides the keyboard once the number is valid, and makes
 * the sign-in button validate and then call verifyPhone. The verification result is handled
 * through the view model's callbacks, not in this fragment.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogManager
import dagger.android.support.AndroidSupportInjection
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PhoneLoginFragment : Fragment() {

    companion object {
        fun newInstance(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }
    }

    val logTag = "PhoneLoginFragment"


    /**
     * Set by AndroidSupportInjection in onCreate; it must be injected before either place that
     * builds the view model reads it.
     */
    @Inject
    lateinit var authViewModelFactory: AuthViewModelFactory

    lateinit var authViewModel: AuthViewModel

    override fun onCreate(bundle: Bundle?) {
        // Must run before the ViewModelProviders call below, which needs the injected factory.
        AndroidSupportInjection.inject(this)
        super.onCreate(bundle)
        (activity as? InitialSetupActivity)?.let { initialSetupActivity ->
            authViewModel =
                ViewModelProviders.of(initialSetupActivity, authViewModelFactory).get(AuthViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(AppResources.layout.fragment_phone_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!this::authViewModel.isInitialized) {
            (activity as? InitialSetupActivity)?.let { initialSetupActivity ->
                authViewModel =
                    ViewModelProviders.of(initialSetupActivity, authViewModelFactory).get(AuthViewModel::class.java)
            }
        }
    }


    private fun setupViews() {
        LogManager.log("$logTag,enter_phone", "Phone Screen opened")
        EventTracker.trackEvent("PHONE_NUM")
        // Binds the carrier field to the picker so that fullNumberWithPlus and the validity checks
        // combine the chosen country code with the typed digits.
        requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp)
            .registerCarrierNumberEditText(requireView().findViewById<EditText>(AppResources.ViewIds.editText_carrierNumber))

        requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp)
            .setPhoneNumberValidityChangeListener { isValidNumber ->
                requireView().findViewById<ImageView>(AppResources.ViewIds.valid_phone).visibility = if (isValidNumber) View.VISIBLE else View.GONE
                // Hides the keyboard as soon as the number turns valid, so the sign-in button is
                // not covered.
                if (isValidNumber) {
                    context?.run {
                        UiUtils.hideKeyboard(this, requireView().findViewById<EditText>(AppResources.ViewIds.editText_carrierNumber))
                    }
                }
            }

        requireView().findViewById<Button>(AppResources.ViewIds.btn_sign_in_).setOnClickListener {
            if (!validatePhone()) {
                return@setOnClickListener
            }
            // Verification starts with the picker's full number, the country code plus the carrier
            // digits with a leading plus.
            verifyPhone(requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp).fullNumberWithPlus)
            // Logged after the verification request is issued, together with the number.
            LogManager.log("$logTag,phone_provided", "User provided phone number to verify", requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp).fullNumberWithPlus)
        }
    }

    private fun verifyPhone(number: String) {
        // The number is kept so that OtpFragment can resend the code to it later.
        authViewModel.phoneNumber = number
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            number, // Phone number to verify
            60, // Timeout duration
            TimeUnit.SECONDS, // Unit of timeout
            activity as Activity, // Activity (for callback binding)
            authViewModel.callbacks) // OnVerificationStateChangedCallbacks.
        // Loading is turned on only after the request has been made; this fragment never turns it
        // off.
        authViewModel.loading.value = true
    }


    private fun validatePhone(): Boolean {
        // Rejects an empty or invalid full number with an error snackbar, so verifyPhone is never
        // called for it.
        if (TextUtils.isEmpty(requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp).fullNumberWithPlus) || !requireView().findViewById<CountryCodePicker>(AppResources.ViewIds.ccp).isValidFullNumber()) {
            (activity as AppCompatActivity?)?.run {
                UiUtils.showErrorSnackbar(this,"Invalid phone number.")
            }
            return false
        }
        return true
    }

    /**
     * Only delegates to the superclass; no view state is held here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
