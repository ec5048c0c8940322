/*
 * Orders a challenge's two players as (the one whose id equals uid, the other); when uid matches
 * neither, or is null, the challenger comes first.
 */
package com.bratatia.chaturdroid.feature.ui2

import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.Player

class ChallengeHelper {
  companion object {
    fun splitPlayers(challenge: Challenge?, uid: String?): Pair<Player?, Player?> {
      return Pair(
        if (challenge?.challenged?.id == uid) challenge?.challenged else challenge?.challenger,
        if (challenge?.challenged?.id != uid) challenge?.challenged else challenge?.challenger
      )
    }
  }
}
