/*
 * Loads paged ledger lists of two types from LedgerApi through RxJava. Requests run on the io
 * scheduler, and results are delivered on the main thread into LiveData. Each type has its own
 * list LiveData and its own next-page cursor. refresh has to run first: it cancels every tracked
 * request, empties the chosen list and cursor, and stores the cursor of the first page.
 * loadNextPage then follows that cursor and stops once the server sends none. refreshing tracks
 * full reloads, and the inherited loading tracks page loads.
 */
package com.bratatia.chaturdroid.feature.ui.ledger

import androidx.lifecycle.MutableLiveData
import com.bratatia.chaturdroid.feature.api.LedgerApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.Ledger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LedgerViewModel(private val ledgerApiService: LedgerApi) : BaseViewModel() {

    private val TAG = "LedgerViewModel"
    val refreshing = MutableLiveData<Boolean>()
    val coinLedgers=MutableLiveData<List<Ledger>>()
    val moneyLedgers=MutableLiveData<List<Ledger>>()
    /**
     * Null means either that no refresh has set a cursor yet or that the last page was reached; in
     * both cases loadNextPage does nothing.
     */
    private var moneyCursor: String? = null
    private var coinCursor:String?=null

    fun refresh(ledgerType: LedgerType) {
        // Disposes every tracked subscription, including a page load in progress for either type,
        // so a late page response cannot overwrite the list being reloaded.
        disposables.clear()
        disposables.add(
            ledgerApiService.getLedgers(ledgerType.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Reset at subscribe time, so the UI shows an empty list during the reload; a
                    // failed refresh leaves the list empty and the cursor null.
                    if(ledgerType==LedgerType.coin) {
                        coinCursor=null
                        coinLedgers.value = emptyList()
                    }
                    else if(ledgerType==LedgerType.money) {
                        moneyCursor=null
                        moneyLedgers.value = emptyList()
                    }
                    refreshing.value=true
                 }
                .subscribe(
                    { response ->
                        refreshing.value=false
                        // A response with null data still stores its cursor, while the list stays
                        // empty from the reset above.
                        if(ledgerType==LedgerType.coin) {
                            coinCursor=response.nextCursor
                            response.data?.let { data -> coinLedgers.value = data }
                        }
                        else if(ledgerType==LedgerType.money) {
                            moneyCursor=response.nextCursor
                            response.data?.let { data -> moneyLedgers.value = data }
                        }
                    },
                    {
                        refreshing.value=false
                        // Falls back to toString() plus "No Message" when the throwable has no
                        // message.
                        AppLogger.logError(TAG, it.message ?: "${it.toString()} No Message", it)
                    }
                )
        )
    }

    /**
     * Any type other than money reads the coin cursor.
     */
    private fun cursorFor(ledgerType: LedgerType):String?{
        return when (ledgerType){
            LedgerType.money->moneyCursor
            else->coinCursor
        }
    }

    /**
     * Unlike refresh, this keeps existing subscriptions and reports progress through loading, not
     * refreshing. The list value is set to this page's data. After the last page (no next cursor)
     * nothing is asked for.
     */
    fun loadNextPage(ledgerType: LedgerType) {
        val cursor = cursorFor(ledgerType) ?: return
        disposables.add(
            ledgerApiService.getLedgers(ledgerType.toString(),cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {  loading.value=true }
                .subscribe(
                    { response ->
                        loading.value=false
                        if(ledgerType==LedgerType.coin) {
                            // A null nextCursor here ends paging for this type, because the next
                            // call returns at the cursor check.
                            coinCursor=response.nextCursor
                            response.data?.let { data -> coinLedgers.value = data }
                        }
                        else if(ledgerType==LedgerType.money) {
                            moneyCursor=response.nextCursor
                            response.data?.let { data -> moneyLedgers.value = data }
                        }
                    },
                    {
                        // On failure the cursor is left unchanged, so calling loadNextPage again
                        // retries the same page.
                        loading.value=false
                        AppLogger.logError(TAG, it.message ?: "${it.toString()} No Message", it)
                    }
                )
        )
    }

}
