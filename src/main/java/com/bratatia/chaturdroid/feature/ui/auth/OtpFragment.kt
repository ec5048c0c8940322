/*
 * Collects a six-character verification code from six single-character boxes and passes it to the
 * shared AuthViewModel, or asks Firebase phone auth to send a new SMS. The view model comes from a
 * provider scoped to the hosting InitialSetupActivity, so the phone number, resend token and
 * callbacks that PhoneLoginFragment stored earlier are the same instance here. onCreate fetches it
 * and onActivityCreated retries if that failed. onViewCreated then wires the listeners, sets the
 * header icon and focuses the first box. Text-change callbacks move focus forward when a box gets
 * text and back when it is cleared, so typing and deleting flow across the boxes; the verify
 * button joins the boxes in order.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.auth.PhoneAuthProvider
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.support.AndroidSupportInjection
import java.util.concurrent.TimeUnit

class OtpFragment : Fragment() {

    /**
     * Log tag passed to AppLogger when the header drawable cannot be loaded.
     */
    private val tag = "OtpFragment"

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads nothing from it.
         */
        fun newInstance(): OtpFragment {
            return OtpFragment().apply {
                arguments = Bundle()
            }
        }
    }


    /**
     * Not injected: assigned from the activity-scoped provider, so it stays unset unless the host
     * is an InitialSetupActivity, and any listener that reads it then throws.
     */
    lateinit var authViewModel: AuthViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        // The view model is fetched through the activity's own authViewModelFactory, so the
        // factory must already be set on the activity when this fragment is created.
        super.onCreate(savedInstanceState)
        (activity as? InitialSetupActivity)?.let { initialSetupActivity ->
            authViewModel = ViewModelProviders.of(initialSetupActivity, initialSetupActivity.authViewModelFactory).get(AuthViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(AppResources.layout.fragment_otp, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Retries only when onCreate's cast did not assign the view model, so an existing instance
        // is never replaced.
        if (!this::authViewModel.isInitialized) {
            (activity as? InitialSetupActivity)?.let { initialSetupActivity ->
                authViewModel = ViewModelProviders.of(initialSetupActivity, initialSetupActivity.authViewModelFactory).get(AuthViewModel::class.java)
            }
        }
    }


    /**
     * Resends only when both the phone number and a resend token exist; otherwise the tap does
     * nothing and no progress is shown.
     */
    private fun sendOtp() {
        if (!TextUtils.isEmpty(authViewModel.phoneNumber) && authViewModel.resendToken != null) {
            (activity as? AppCompatActivity)?.let { UiUtils.showProgress(it, "Sending Otp ...") }
            // The number PhoneLoginFragment.verifyPhone stored. Passing the resend token forces a
            // new SMS instead of reusing the pending request.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                authViewModel.phoneNumber?:"", // Phone number to verify
                60, // Timeout duration
                TimeUnit.SECONDS, // Unit of timeout
                activity as Activity, // Activity (for callback binding)
                authViewModel.callbacks, // OnVerificationStateChangedCallbacks
                authViewModel.resendToken) // ForceResendingToken from callbacks
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        try {
            context?.run {
                // Runs only while a context exists; a missing drawable resource is logged instead
                // of crashing view setup.
                requireView().findViewById<ImageView>(AppResources.ViewIds.imageView4).setImageDrawable(AppCompatResources.getDrawable(this, AppResourceIds.DrawableRes.ic_phone))
            }

        } catch (ex: Resources.NotFoundException) {
            AppLogger.logException(tag, "Drawable not found", ex)
        }

        // Puts the cursor in the first box so typing starts at the beginning of the chain.
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_one)?.run {
            requestFocus()
        }
    }

    private fun setupListeners() {
        requireView().findViewById<Button>(AppResources.ViewIds.btn_verify).setOnClickListener {

            val code = collectCode()
            // The code is the six boxes joined, so any empty box makes it shorter than six, for
            // example "12345" with length 5, and it is rejected with a message set on the view
            // model instead of being verified; a longer string still passes this check.
            if (TextUtils.isEmpty(code) || code.length < 6) {
                authViewModel.message.value = "Enter Code"
                return@setOnClickListener
            }
            authViewModel.verifyCode(code)
        }
        requireView().findViewById<Button>(AppResources.ViewIds.btn_resend).setOnClickListener {
            // sendOtp silently does nothing until the view model holds both a number and a resend
            // token.
            sendOtp()
        }
        // The first box only moves forward; clearing it has nowhere earlier to go.
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_one).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_two).run {
                        requestFocus()
                    }
                }
            }
        }
        // The middle boxes share one pattern: text moves focus to the next box, and emptying the
        // box, as with backspace, moves focus to the previous one.
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_two).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_three).run {
                        requestFocus()
                    }
                } else {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_one).run {
                        requestFocus()
                    }
                }
            }
        }
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_three).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_four).run {
                        requestFocus()
                    }
                } else {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_two).run {
                        requestFocus()
                    }
                }
            }
        }
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_four).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_five).run {
                        requestFocus()
                    }
                } else {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_three).run {
                        requestFocus()
                    }
                }
            }
        }
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_five).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_six).run {
                        requestFocus()
                    }
                } else {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_four).run {
                        requestFocus()
                    }
                }
            }
        }
        // A filled last box moves focus to the verify button rather than submitting, so the user
        // still has to tap it.
        requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_six).run {
            UiUtils.addTextChangedCallback(this) {
                if (!TextUtils.isEmpty(it)) {
                    requireView().findViewById<Button>(AppResources.ViewIds.btn_verify).run {
                        requestFocus()
                    }
                } else {
                    requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_five).run {
                        requestFocus()
                    }
                }
            }
        }

    }

    /**
     * Reads each box's current text in fixed order and concatenates it; boxes holding 1, 2, 3, 4,
     * 5, 6 give "123456", while empty boxes add nothing, so the result can be shorter than six.
     */
    private fun collectCode(): String {
        val code1 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_one).text.toString()
        val code2 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_two).text.toString()
        val code3 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_three).text.toString()
        val code4 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_four).text.toString()
        val code5 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_five).text.toString()
        val code6 = requireView().findViewById<EditText>(AppResources.ViewIds.ver_code_six).text.toString()
        return "" + code1 + code2 + code3 + code4 + code5 + code6
    }

    /**
     * Only delegates to the superclass; this fragment keeps no view references to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
