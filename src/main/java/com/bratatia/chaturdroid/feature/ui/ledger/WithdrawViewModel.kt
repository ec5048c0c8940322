/*
 * Sends a withdrawal request for a given amount and reports its progress through resultLiveData as
 * loading, success or a parsed error. The call runs on the io scheduler and delivers its results
 * on the main thread. The subscription is added to the disposables kept by BaseViewModel.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import androidx.lifecycle.MutableLiveData
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.api.WithdrawApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.WithdrawPost
import com.bratatia.chaturdroid.feature.model.WithdrawResult
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WithdrawViewModel(private val withdrawApiService: WithdrawApi):BaseViewModel() {

    private val tag= "WithdrawViewModel"

    val resultLiveData= MutableLiveData<Resource<WithdrawResult>>()

    /**
     * Loading is posted at subscription. Success is set directly, since observeOn puts that
     * callback on the main thread. Errors are posted and also logged.
     */
    fun requestWithdraw(amount:Double){
        disposables.add(
            withdrawApiService.withdraw(WithdrawPost("xfer_to_paytm",amount)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { resultLiveData.postValue(Resource.loading()) })
                .subscribe(
                    Consumer { result ->
                        resultLiveData.value = Resource.success(result)
                    },
                    Consumer { th ->

                        resultLiveData.postValue(ErrorParser.parseError(th))
                        // Falls back to the throwable's toString when it has no message, so the
                        // logged text is never empty.
                        AppLogger.logError(
                            tag,
                            th.message ?: (th.toString() + " No Message"),
                            th
                        )
                    })
        )
    }
}
