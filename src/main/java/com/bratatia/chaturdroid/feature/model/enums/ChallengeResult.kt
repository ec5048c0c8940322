/*
 * Three outcomes, WIN, LOSS and DRAW, with ordinals zero to two.
 */
package com.bratatia.chaturdroid.feature.model.enums

enum class ChallengeResult { WIN, LOSS, DRAW }
