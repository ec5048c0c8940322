/*
 * Loads leaderboard data from two sources and publishes it through three LiveData fields. Live
 * Firestore listeners on the "leaderboards" collection fill contestEntry and communityEntry. A
 * LeaderBoardApi call fills leaderBoard as a Resource. Every subscription is added to disposables,
 * work runs on the io scheduler, and results are delivered on the main thread, where LiveData
 * values may be set.
 */
package com.bratatia.chaturdroid.feature.ui.leaderboard

import androidx.lifecycle.MutableLiveData

import com.google.firebase.firestore.DocumentSnapshot
import com.bratatia.chaturdroid.feature.api.LeaderBoardApi
import com.bratatia.chaturdroid.feature.api.Resource
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.base.BaseViewModel
import com.bratatia.chaturdroid.feature.model.LeaderBoardEntry
import com.bratatia.chaturdroid.feature.model.LeaderBoardResponse
import com.bratatia.chaturdroid.feature.model.RequestResponse
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui2.ErrorParser

import durdinapps.rxfirebase2.DocumentSnapshotMapper
import durdinapps.rxfirebase2.RxFirestore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class LeaderBoardViewModel(
    private val authenticator: Authenticator,
    private val leaderBoardApiService: LeaderBoardApi
): BaseViewModel() {

    private val tag :String = "LeaderBoardViewModel"

    private val collectionName = "leaderboards"
    /**
     * Converts an existing document snapshot into a LeaderBoardEntry.
     */
    private val entryMapper : DocumentSnapshotMapper<DocumentSnapshot, LeaderBoardEntry> = DocumentSnapshotMapper.of(
        LeaderBoardEntry::class.java)

    val contestEntry : MutableLiveData<LeaderBoardEntry> = MutableLiveData()
    val communityEntry : MutableLiveData<LeaderBoardEntry> = MutableLiveData()
    val leaderBoard : MutableLiveData<Resource<LeaderBoardResponse>> = MutableLiveData()

    /**
     * The document id joins both ids with ":::", so contest "c1" and community "k9" read
     * "c1:::k9". The listener stays open, so each later change updates communityEntry again.
     */
    fun loadContestForCommunity(contestId:String,communityId:String) {
        disposables.add(authenticator.firebaseFirestore.collection(
            collectionName).document("${contestId}:::${communityId}")
            .let { RxFirestore.observeDocumentRef(it) }
            .flatMap(Function<DocumentSnapshot, Flowable<LeaderBoardEntry>> {
                if(it.exists())
                    // Only an existing snapshot is passed to entryMapper; a missing document
                    // takes the other branch and never reaches the mapper.
                    Flowable.just(entryMapper.apply(it))
                else Flowable.empty()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<LeaderBoardEntry> {
                communityEntry.value = it
            },Consumer<Throwable> {
                // When the error has no message, its toString followed by " No Message" is logged
                // instead.
                AppLogger.log(tag,it.message?:"${it.toString()} No Message",it)
            }))
    }

    /**
     * Watches the document whose id is the contest id alone.
     */
    fun loadContest(contestId: String) {
        disposables.add(authenticator.firebaseFirestore.collection(
            collectionName).document(contestId) .let { RxFirestore.observeDocumentRef(it) }
            .flatMap(Function<DocumentSnapshot, Flowable<LeaderBoardEntry>> {
                // A missing document emits nothing, so contestEntry keeps its previous value.
                if(it.exists())
                    Flowable.just(entryMapper.apply(it))
                else Flowable.empty()
            })

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<LeaderBoardEntry> {
                contestEntry.value = it
            },Consumer<Throwable> {
                AppLogger.log(tag,it.message?:"${it.toString()} No Message",it)
            }))
    }

    fun loadCommunityLeaderBoard(communityId: String) {
        disposables.add(leaderBoardApiService.getLeaderBoard("CL",communityId).
        subscribeOn(Schedulers.io()). observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> {
                leaderBoard.value = Resource.loading()
            })
            .subscribe(Consumer<RequestResponse<LeaderBoardResponse>> {
                // The loading flag from BaseViewModel is cleared on both success and failure.
                loading.value = false
                leaderBoard.value = Resource.success(it)
        },Consumer<Throwable> {
                loading.value = false
                // ErrorParser turns the throwable into the Resource published to observers.
                leaderBoard.value = ErrorParser.parseError(it)
                AppLogger.log(tag, it.message?:"${it.toString()} No Message",it)
            }))
    }

}
