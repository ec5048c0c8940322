/*
 * Sends a user-details update, or a user-details fetch with the "friends" argument, for the
 * signed-in user through UserApi. Each request reports loading, success or a parsed error into the
 * one shared result LiveData. Work runs on the io scheduler and the callbacks run on the main
 * thread, where setting value is allowed. userApi must be assigned before either method is called.
 * Both methods write the same LiveData, so an observer sees whichever request reported last.
 */
package com.bratatia.chaturdroid.feature.ui.signup

import androidx.lifecycle.MutableLiveData
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The screens' name for this view model. */
typealias UserDetailsViewModel = SignupViewModel

class SignupViewModel(private val authenticator: Authenticator) : BaseViewModel() {

    lateinit var userApi: UserApi

    val result = MutableLiveData<Resource<UserDetails>>()
    fun updateUserDetails(userDetails: UserDetails) {
        // Requires a signed-in user: the !! throws when the authenticator has no current id,
        // before any request starts.
        val currentUserId = authenticator.getCurrentUserId()!!
        disposables.add(userApi.updateUserDetails(currentUserId, userDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    result.value = Resource.loading()
                }
                .subscribe({
                    result.value = Resource.success(it)
                }, {
                    result.value = ErrorParser.parseError(it)
                }))
    }

    fun loadFriends() {

        // Unlike the update, this does nothing when no user is signed in, so result keeps its
        // previous value.
        authenticator.getCurrentUserId()?.let {
            disposables.add(userApi.getUserDetails(it, "friends")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        result.value = Resource.loading()
                    }
                    .subscribe({
                        result.value = Resource.success(it)
                    }, {
                        result.value = ErrorParser.parseError(it)
                    }))
        }
    }


}
