/*
 * Runs the network calls and timing behind starting a challenge. Creating or fetching a challenge
 * posts a loading state, then either success or a parsed error, into challengeResult on the main
 * thread. scheduleStart sends the response to startEvent three seconds later. Every subscription
 * is added to the base class's disposables collection. Dismissing a challenge notification runs in
 * the background and updates each stored CHALLENGE_RECEIVED announcement whose JSON data holds the
 * matching challengeId.
 */
package com.bratatia.chaturdroid.feature.ui.challenge

import androidx.lifecycle.MutableLiveData

import com.bratatia.chaturdroid.feature.api.ChallengeApi
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.ChallengeResponse
import com.bratatia.chaturdroid.feature.ui2.ErrorParser

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.doAsync
import org.json.JSONObject

class StartingQuizViewModel(private val quizApiService: ChallengeApi, private val notificationsRepository: NotificationRepository) : BaseViewModel() {
    private val tag = "StartingQuizViewModel"

    val challengeResult = MutableLiveData<Resource<ChallengeResponse>>()
    val startEvent = MutableLiveData<ChallengeResponse?>()

    fun submitChallenge(challenge: Challenge) {
        AppLogger.debug(tag, challenge.toString())
        // doOnSubscribe runs before the request starts, so observers see loading first. Both
        // outcomes arrive after observeOn switches to the main thread, which is why assigning
        // value directly is valid here.
        disposables.add(quizApiService.createChallenge(challenge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { challengeResult.value = Resource.loading() }
                .subscribe({
                    challengeResult.value = Resource.success(it)
                }, {
                    AppLogger.error(tag, "ERROR:", it)
                    challengeResult.value = ErrorParser.parseError(it)
                })
        )
    }

    fun fetchChallenge(challengeId: String) {
        AppLogger.debug(tag, challengeId)
        disposables.add(quizApiService.startChallenge(challengeId)
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { challengeResult.value = Resource.loading() }
                .subscribe({
                    challengeResult.value = Resource.success(it)
                }, {
                    AppLogger.error(tag, "ERROR:", it)
                    challengeResult.value = ErrorParser.parseError(it)
                })
        )
    }

    fun scheduleStart(challengeResponse: ChallengeResponse?) {
        // By default the delay timer runs on RxJava's computation scheduler. The response is
        // passed to startEvent unchanged, even when it is null.
        disposables.add(
                Completable.complete().delay(3, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            startEvent.postValue(challengeResponse)
                        }
                        .subscribe()

        )
    }

    fun dismissChallengeNotification(challengeId: String) {
        doAsync {
            val notifs = notificationsRepository.getAnnouncements()
            notifs.forEach {
                // Announcements without data are skipped. JSONObject's constructor throws
                // JSONException when data is not a JSON object.
                if (it.type == "CHALLENGE_RECEIVED" && it.data != null) {
                    val payload = JSONObject(it.data)
                    if (payload.has("challengeId") && payload.optString("challengeId") == challengeId) {
                        notificationsRepository.updateNotification(it)
                    }
                }
            }
        }
    }
}
