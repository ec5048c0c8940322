/*
 * Fetches contest lists, details, scores and prize distributions through ContestApi and publishes
 * each result in its own LiveData. Every request runs on the io scheduler and delivers on the main
 * thread. Each one sets the inherited loading flag when it subscribes and clears it on success or
 * error, and is kept in the inherited disposables. The list-type string picks which of the three
 * list LiveData gets a result. Only joinContest turns a failure into an observable value; the
 * other calls just log it.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import androidx.lifecycle.MutableLiveData
import com.bratatia.chaturdroid.feature.api.ContestApi
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestScore
import com.bratatia.chaturdroid.feature.model.PrizeDistribution
import com.bratatia.chaturdroid.feature.ui2.ErrorParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ContestsViewModel constructor(private val contestsApiService: ContestApi) : BaseViewModel() {

    /**
     * Log tag passed to every AppLogger.logError call in this class.
     */
    private val tag = "ContestsViewModel"

    val upcomingContests = MutableLiveData<List<ContestModel>>()
    val pastContests = MutableLiveData<List<ContestModel>>()
    val todayContests = MutableLiveData<List<ContestModel>>()
    val contestDetail = MutableLiveData<ContestModel>()
    val contestScore = MutableLiveData<ContestScore>()
    val prizeDistribution = MutableLiveData<PrizeDistribution>()
    val contestEntry = MutableLiveData<ContestModel>()
    /**
     * Set only from the error path of joinContest, holding the parsed failure.
     */
    val joinResult = MutableLiveData<Resource<ContestModel>>()

    /**
     * contestListType is sent to the API and also chooses the target: all UPCOMING variants go to
     * upcomingContests, TODAY variants go to todayContests, and PAST goes to pastContests. An
     * unknown type is still fetched, but its response is dropped.
     */
    fun loadContests(contestListType: String) {

        disposables.add(contestsApiService.getContests(contestListType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe(
                { response ->
                    loading.value = false
                    when (contestListType) {
                        "UPCOMING_PAID" -> upcomingContests.value = response.data
                        "UPCOMING" -> upcomingContests.value = response.data
                        "UPCOMING_ALL" -> upcomingContests.value = response.data
                        "PAST" -> pastContests.value = response.data
                        "TODAY_PAID" -> todayContests.value = response.data
                        "TODAY_ALL" -> todayContests.value = response.data
                        "TODAY" -> todayContests.value = response.data
                        else -> {
                        }
                    }
                }, { ex ->
                    loading.value = false
                    // When the exception has no message, the logged text is its toString()
                    // followed by " No Message".
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                    // The list the screen shows is handed on again, so its refresh ends with it.
                    when (contestListType) {
                        "UPCOMING_PAID", "UPCOMING", "UPCOMING_ALL" -> upcomingContests
                        "PAST" -> pastContests
                        "TODAY_PAID", "TODAY_ALL", "TODAY" -> todayContests
                        else -> null
                    }?.let { it.value = it.value }
                }))
    }

    /**
     * A null referralCode is sent as an empty string. Only isEntry == true sends the result to
     * contestEntry; false or null sends it to contestDetail.
     */
    fun joinContest(contestId: String, referralCode: String? = null, isEntry: Boolean? = false) {

        disposables.add(contestsApiService.getContest(contestId, referralCode.orEmpty(), isEntry)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe(
                { response ->
                    loading.value = false
                    if (isEntry == true){
                        contestEntry.value = response.data
                    }else {
                        contestDetail.value = response.data
                    }
                }, { ex ->
                    loading.value = false
                    // Errors are parsed into a Resource so the screen can observe why joining
                    // failed, and are then logged.
                    joinResult.value = ErrorParser.parseError(ex)
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }

    /**
     * Observable.empty emits nothing. delay pushes its completion back 4 seconds, and doOnComplete
     * then starts loadContestScore on the main thread. loading stays true through the wait, and
     * disposing during the wait cancels the follow-up call.
     */
    fun loadContestScoreDelayed(contestId: String) {
        disposables.add(Observable.empty<String>()
            .delay(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .doOnComplete { loadContestScore(contestId) }
            .subscribe())
    }

    /**
     * Fetches a contest's result into contestScore. A failure only clears loading and is logged,
     * so contestScore keeps its previous value.
     */
    fun loadContestScore(contestId: String) {

        disposables.add(contestsApiService.getContestResult(contestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe(
                { response ->
                    loading.value = false
                    contestScore.value = response.data
                }, { ex ->
                    loading.value = false
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }

    /**
     * Same pattern as loadContestScore: the result goes to prizeDistribution, and a failure is
     * only logged.
     */
    fun loadPrizeDistribution(contestId: String) {

        disposables.add(contestsApiService.getContestDistribution(contestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe(
                { response ->
                    loading.value = false
                    prizeDistribution.value = response.data
                }, { ex ->
                    loading.value = false
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }
}
