/*
 * Two states, PENDING then COMPLETED, with ordinals zero and one.
 */
package com.bratatia.chaturdroid.feature.model.enums

enum class ChallengeStatus { PENDING, COMPLETED }
