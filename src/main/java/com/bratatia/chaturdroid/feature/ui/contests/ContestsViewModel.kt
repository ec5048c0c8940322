package com.bratatia.chaturdroid.feature.ui.contests

import androidx.lifecycle.p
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

/**
 * Loads contest lists, details, scores and prize splits. Every subscription is kept in
 * disposables.
 */
class ContestsViewModel constructor(private val contestsApiService: ContestApi) : BaseViewModel() {

    private val tag = "ContestsViewModel"

    val upcomingContests = p<List<ContestModel>>()
    val pastContests = p<List<ContestModel>>()
    val todayContests = p<List<ContestModel>>()
    val contestDetail = p<ContestModel>()
    val contestScore = p<ContestScore>()
    val prizeDistribution = p<PrizeDistribution>()
    val contestEntry = p<ContestModel>()
    val joinResult = p<Resource<ContestModel>>()

    fun loadContests(contestListType: String) {

        // The request runs on the io scheduler and results are handled on the main thread.
        disposables.add(contestsApiService.getContests(contestListType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.a(true) }
            .subscribe(
                { response ->
                    loading.a(false)
                    // The paid, all and plain variants of a period share one holder. An unknown
                    // type drops the response but still clears loading.
                    when (contestListType) {
                        "UPCOMING_PAID" -> upcomingContests.a(response.data)
                        "UPCOMING" -> upcomingContests.a(response.data)
                        "UPCOMING_ALL" -> upcomingContests.a(response.data)
                        "PAST" -> pastContests.a(response.data)
                        "TODAY_PAID" -> todayContests.a(response.data)
                        "TODAY_ALL" -> todayContests.a(response.data)
                        "TODAY" -> todayContests.a(response.data)
                        else -> {
                        }
                    }
                }, { ex ->
                    loading.a(false)
                    // ex.message can be null, so the log falls back to the exception's toString.
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }

    /**
     * Only isEntry == true routes to contestEntry. Null and false both go to contestDetail.
     */
    fun joinContest(contestId: String, referralCode: String? = null, isEntry: Boolean? = false) {

        disposables.add(contestsApiService.getContest(contestId, referralCode, isEntry)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.a(true) }
            .subscribe(
                { response ->
                    loading.a(false)
                    if (isEntry == true){
                        contestEntry.a(response.data)
                    }else {
                        contestDetail.a(response.data)
                    }
                }, { ex ->
                    loading.a(false)
                    // joinResult is written only on failure. Success never touches it.
                    joinResult.a(ErrorParser.parseError(ex))
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }

    /**
     * empty() completes without emitting, and delay postpones that completion by 4 s. loading is
     * set at once, so it covers the wait. The later fetch clears it.
     */
    fun loadContestScoreDelayed(contestId: String) {
        disposables.add(Observable.empty<String>()
            .delay(4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.a(true) }
            .doOnComplete { loadContestScore(contestId) }
            .subscribe())
    }

    fun loadContestScore(contestId: String) {

        disposables.add(contestsApiService.getContestResult(contestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.a(true) }
            .subscribe(
                { response ->
                    loading.a(false)
                    contestScore.a(response.data)
                }, { ex ->
                    loading.a(false)
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }

    fun loadPrizeDistribution(contestId: String) {

        disposables.add(contestsApiService.getContestDistribution(contestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.a(true) }
            .subscribe(
                { response ->
                    loading.a(false)
                    prizeDistribution.a(response.data)
                }, { ex ->
                    loading.a(false)
                    AppLogger.logError(tag,ex.message ?: "${ex.toString()} No Message" ,ex)
                }))
    }
}
