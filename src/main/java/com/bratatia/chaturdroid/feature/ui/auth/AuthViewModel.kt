/*
 * Drives phone-number sign-in for the setup screens and picks the screen that comes next. Firebase
 * verification events arrive in callbacks, which store the verification id and move the step.
 * verifyCode, or automatic verification, then builds a credential for signInWithCredential. After
 * sign-in, resolveDestination maps the user's setup state to an activity class and puts it in
 * destinationLiveData for the host activity. verifyCode does nothing until onCodeSent or a timeout
 * has stored an id.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsActivity
import durdinapps.rxfirebase2.RxFirebaseAuth
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class AuthViewModel(val authenticator: Authenticator) : BaseViewModel() {

    private val TAG = "AuthViewModel"
    var phoneNumber: String? = null
    var verificationId: String? = null
    var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    val stepLiveData = MutableLiveData<Int>()
    val userCreatedTimeLiveData = MutableLiveData<Long>()
    val destinationLiveData = MutableLiveData<Class<*>>()

    /**
     * Pairs the typed code with the id stored by onCodeSent or onCodeAutoRetrievalTimeOut; with no
     * id yet, or an empty one, the call is ignored and no message is shown.
     */
    fun verifyCode(code: String) {
        if (TextUtils.isEmpty(verificationId)) {
            return
        }
        verificationId?.let {
            val credential = PhoneAuthProvider.getCredential(it, code)
            signInWithCredential(credential)
        }
    }

    /**
     * Resolves the next screen and publishes it about two seconds later; if the lookup fails, it
     * falls back to InitialSetupActivity at once.
     */
    fun navigateToDestination() {
        if (destinationLiveData.hasActiveObservers()) return
        disposables.add(
                resolveDestination()
                        .subscribe(
                        { destination ->
                            // Hands over the destination after a short delay, unless the view model is cleared first
                            disposables.add(Maybe.empty<Any>().delay(2, TimeUnit.SECONDS)
                                    .doOnComplete {
                                        // postValue rather than setValue, because delay emits on
                                        // RxJava's computation scheduler, not the main thread.
                                        destinationLiveData.postValue(destination)
                                    }
                                    .subscribe())
                        },
                        { error ->
                            destinationLiveData.value = InitialSetupActivity::class.java
                            AppLogger.logError("ERROR", "GOT Error", error)
                        },
                        LoggingOnComplete))
    }

    /**
     * Receives phone-verification events from Firebase; each callback updates loading, message,
     * title or step so the bound views follow the flow.
     */
    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // Firebase verified the number without a typed code, so sign-in starts here and
            // verifyCode is not needed.
            signInWithCredential(credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            loading.value = false

            AppLogger.logError("ERROR", "GOT Error", e)
            if (e is FirebaseAuthInvalidCredentialsException) {
                // Invalid credential
                message.value = "Invalid phone number."
            } else if (e is FirebaseTooManyRequestsException) {
                // The SMS quota for the project has been exceeded
                message.value = "Quota exceeded."
            } else {
                message.value = "Verification failed"
            }
        }

        override fun onCodeSent(verificationId: String,
                                token: PhoneAuthProvider.ForceResendingToken) {
            loading.value = false

            title.value = "OTP sent"
            // Step 2 is the code-entry page in InitialSetupActivity's pager.
            stepLiveData.value = 2
            this@AuthViewModel.verificationId = verificationId
            resendToken = token
        }

        override fun onCodeAutoRetrievalTimeOut(verificationId: String) {
            super.onCodeAutoRetrievalTimeOut(verificationId)
            // The id is refreshed, so verifyCode can still check a code typed by hand after
            // automatic retrieval gives up.
            this@AuthViewModel.verificationId = verificationId

            message.value = "Code timeout"
        }
    }

    /**
     * Signs in, stamps userCreatedTimeLiveData with the current time, then resolves the
     * destination. In this method, loading is cleared only on failure, and an invalid-credentials
     * error is shown as a wrong code.
     */
    private fun signInWithCredential(credential: PhoneAuthCredential) {
        loading.value = true
        disposables.add(
                RxFirebaseAuth.signInWithCredential(authenticator.firebaseAuth, credential)
                        .flatMapObservable {
                            userCreatedTimeLiveData.value = System.currentTimeMillis()
                            resolveDestination()
                        }
                        .subscribe({
                            destinationLiveData.value = it
                        },
                        {
                            loading.value = false
                            if (it is FirebaseAuthInvalidCredentialsException) {
                                message.value = "Invalid code."
                            } else {
                                message.value = "Sign in failed"
                            }
                        })
        )
    }


    /**
     * Picks the activity from setup state: a users document with a nickname gives HomeActivity,
     * and one without a nickname gives UserDetailsActivity. If isUserSetUp emits nothing, sign-in
     * state alone decides: a signed-in user goes to UserDetailsActivity and a signed-out one to
     * InitialSetupActivity.
     */
    private fun resolveDestination(): Observable<Class<*>> {
        AppLogger.logInfo(TAG, "USER CREATION STARTED")
        return authenticator.isUserSetUp()
                .flatMap<Class<*>> {
                    AppLogger.logInfo(TAG, "USER CREATION CHECK STATUS")
                    if (it == true) {
                        Observable.just(HomeActivity::class.java)
                    } else {
                        Observable.just(UserDetailsActivity::class.java)
                    }
                }
                .switchIfEmpty(ObservableSource<Class<*>> {
                    if (authenticator.isSignedIn() == true) {
                        it.onNext(UserDetailsActivity::class.java)
                    } else {
                        it.onNext(InitialSetupActivity::class.java)
                    }
                })
    }

    /**
     * Completion handler for navigateToDestination; it only logs.
     */
    private object LoggingOnComplete : Action {
        override fun run() {
            AppLogger.logInfo("OnComplete", "On OnComplete")
        }

    }
}
