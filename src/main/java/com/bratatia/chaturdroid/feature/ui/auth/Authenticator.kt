/*
 * Answers sign-in questions from the current Firebase user and checks in Firestore whether that
 * user has finished profile setup. isUserSetUp starts from the current user id, reads that user's
 * document in the users collection and reduces it to one Boolean. getIdToken starts from the
 * current user and fetches an ID token through IdTokenFetcher.
 */
package com.bratatia.chaturdroid.feature.ui.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.firestore.FirebaseFirestore
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.ui2.RxHelper
import durdinapps.rxfirebase2.RxFirebaseUser
import durdinapps.rxfirebase2.RxFirestore
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Function

class Authenticator(val firebaseAuth: FirebaseAuth,
                    val firebaseFirestore: FirebaseFirestore,
                    val deviceUUID: String) {

    private val TAG = "Authenticator"

    fun getCurrentUserId(): String? = firebaseAuth.currentUser?.uid
    /**
     * True exactly when a current user with a uid exists; the nullable type never carries null
     * here.
     */
    fun isSignedIn(): Boolean? = firebaseAuth.currentUser?.uid != null

    fun isUserSetUp(): Observable<Boolean> {
        return RxHelper.observableOfNullable(getCurrentUserId())
                .flatMap { userId ->
                    RxHelper.retryWithDelay(
                            RxFirestore.getDocument(firebaseFirestore.collection("users").document(userId))
                                    .toObservable(),
                            5
                    )
                }
                .flatMap {
                    AppLogger.logInfo(TAG, "USER document ${it.exists()}")
                    // Setup counts as finished only when the document exists and its nickname
                    // field is non-null; a missing document gives false, not an error.
                    Observable.just(it.exists() && it["nickname"] != null)
                }
    }

    fun getIdToken(forceRefresh: Boolean): Maybe<GetTokenResult> {
        return RxHelper.maybeOfNullable(firebaseAuth.currentUser)
                .flatMap(IdTokenFetcher(forceRefresh))
    }

    /**
     * Adapts the forceRefresh flag into an RxJava Function for flatMap; true asks Firebase for a
     * fresh token instead of a cached one.
     */
    private class IdTokenFetcher(private val forceRefresh: Boolean) : Function<FirebaseUser, Maybe<GetTokenResult>> {

        @Throws(Exception::class)
        override fun apply(firebaseUser: FirebaseUser): Maybe<GetTokenResult> {
            return fetchIdToken(firebaseUser)
        }

        private fun fetchIdToken(firebaseUser: FirebaseUser): Maybe<GetTokenResult> {
            return RxFirebaseUser.getIdToken(firebaseUser, forceRefresh)
        }

    }
}
