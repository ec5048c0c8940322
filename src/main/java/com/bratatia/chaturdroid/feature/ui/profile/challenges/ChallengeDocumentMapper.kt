package com.bratatia.chaturdroid.feature.ui.profile.challenges

import com.google.firebase.firestore.DocumentSnapshot
import com.bratatia.chaturdroid.feature.model.Challenge
import durdinapps.rxfirebase2.a_2
import io.reactivex.functions.Function
import io.reactivex.h_2

/**
 * Converts a challenge DocumentSnapshot using the given a_2 mapper.
 */
internal class ChallengeDocumentMapper<T, R>(private val mapper: a_2) : Function<DocumentSnapshot, h_2<Challenge>> {
    /**
     * Branching on exists() means the mapper is only given documents that exist. A missing
     * document yields h_2.b() with no value.
     */
    override fun apply(t: DocumentSnapshot): h_2<Challenge> = when (t.exists()) {
        true -> h_2.b(mapper.a(t))
        false -> h_2.b()
    }
}
