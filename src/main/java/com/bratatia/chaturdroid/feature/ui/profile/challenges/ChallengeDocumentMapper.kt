package com.bratatia.chaturdroid.feature.ui.profile.challenges

import com.google.firebase.firestore.DocumentSnapshot
import com.bratatia.chaturdroid.feature.model.Challenge
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import io.reactivex.functions.Function
import io.reactivex.Flowable

/**
 * Converts a challenge DocumentSnapshot using the given mapper.
 */
internal class ChallengeDocumentMapper(private val mapper: DocumentSnapshotMapper<DocumentSnapshot, Challenge>) : Function<DocumentSnapshot, Flowable<Challenge>> {
    /**
     * Branching on exists() means the mapper is only given documents that exist. A missing
     * document yields Flowable.empty() with no value.
     */
    override fun apply(document: DocumentSnapshot): Flowable<Challenge> = when (document.exists()) {
        true -> Flowable.just(mapper.apply(document))
        false -> Flowable.empty()
    }
}
