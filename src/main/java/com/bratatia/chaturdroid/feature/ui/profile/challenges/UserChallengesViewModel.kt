/*
 * Streams the current user's pending, unexpired challenges from the Firestore "challenges"
 * collection into LiveData that the challenge fragments observe. The init block starts two
 * listeners as soon as the ViewModel is built: one for challenges the user sent and one for
 * challenges sent to the user. Each Firestore update replaces the matching QuerySnapshot.
 * loadChallenge separately watches one challenge document and publishes it as a Challenge, and
 * every subscription is added to disposables.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges

import androidx.lifecycle.MutableLiveData
import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.enums.ChallengeStatus
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.RxHelper
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date

class UserChallengesViewModel(
    val authenticator: Authenticator
) : BaseViewModel() {
    private val TAG = "UserChallengesViewModel"
    private val STRING_STATUS = "status"
    /**
     * Dotted paths reach fields nested inside the challenged and challenger maps of a challenge
     * document.
     */
    private val STR_CHALLENGED_ID = "challenged.id"
    private val STR_CHALLENGED_STATE = "challenged.state"
    private val STR_EXPIRY_DATE = "validTill"
    val challengerIdField: String = "challenger.id"
    private val challengerStateField: String = "challenger.state"

    val challengeLiveData: MutableLiveData<Challenge> = MutableLiveData()
    val givenChallengesResult: MutableLiveData<QuerySnapshot> = MutableLiveData()
    val receivedChallengesResult: MutableLiveData<QuerySnapshot> = MutableLiveData()

    init {
        subscribeGivenChallenges()
        subscribeReceivedChallenges()
    }

    /**
     * Returns the Disposable so a caller can stop watching this document early, and it is also
     * added to disposables.
     */
    fun loadChallenge(challengeId: String): Disposable {
        val challengeDocument = authenticator.firebaseFirestore.collection("challenges").document(challengeId)
        val challengeDocumentMapper =
            DocumentSnapshotMapper.of(Challenge::class.java)

        // observeDocumentRef emits on every change to the document, and ChallengeDocumentMapper
        // turns a missing document into no value, so challengeLiveData only gets existing
        // challenges.
        return RxFirestore.observeDocumentRef(challengeDocument)
            .flatMap(ChallengeDocumentMapper(challengeDocumentMapper))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Challenge> { challengeLiveData.value = it }, Consumer<Throwable> {
                AppLogger.logException(TAG, it.message ?: "$it No Message", it)
            }).also {
                disposables.add(it)
            }
    }

    private fun subscribeGivenChallenges() {
        // For each user id the stream emits, flatMap opens a live query that emits a new
        // QuerySnapshot whenever the matching set changes. The expiry cutoff is read once when the
        // query is built, so a challenge valid until ten minutes after that still matches after
        // those ten minutes.
        val givenQuery = RxHelper.streamOf(authenticator.getCurrentUserId()).flatMap { userId ->
            authenticator.firebaseFirestore.collection("challenges")
                .whereEqualTo(challengerIdField, userId)
                .whereGreaterThan(STR_EXPIRY_DATE, Timestamp.now())
                .whereEqualTo(STRING_STATUS, ChallengeStatus.PENDING.name)
                .let {
                    RxFirestore.observeQueryRef(it)
                }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<QuerySnapshot> {
                // Challenges where the current user is the challenger.
                givenChallengesResult.value = it
            }, Consumer<Throwable> {
                // After an error the stream ends, and givenChallengesResult keeps its last value.
                AppLogger.logException(TAG, it.message ?: "$it No Message", it)
            })
        disposables.add(givenQuery)
    }

    private fun subscribeReceivedChallenges() {
        // Works like the given query, but matches on challenged.id and also requires the
        // challenged side's state to be "NOT_STARTED".
        val receivedQuery = RxHelper.streamOf(authenticator.getCurrentUserId()).flatMap { userId ->
            authenticator.firebaseFirestore.collection("challenges")
                .whereEqualTo(STR_CHALLENGED_ID, userId)
                .whereEqualTo(STR_CHALLENGED_STATE, "NOT_STARTED")
                .whereGreaterThan(STR_EXPIRY_DATE, Date())
                .whereEqualTo(STRING_STATUS, ChallengeStatus.PENDING.name)
                .let {
                    RxFirestore.observeQueryRef(it)
                }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<QuerySnapshot> {
                // observeOn puts this on the main thread, which LiveData's value setter requires.
                receivedChallengesResult.value = it
            }, Consumer<Throwable> {
                AppLogger.e(TAG, it.message ?: "$it No Message")
            })
        disposables.add(receivedQuery)
    }

}
