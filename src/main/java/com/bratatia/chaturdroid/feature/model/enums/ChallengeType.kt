/*
 * Three kinds, RANDOM, INVITED and CHOSEN, in this ordinal order.
 */
package com.bratatia.chaturdroid.feature.model.enums

enum class ChallengeType { RANDOM, INVITED, CHOSEN }
