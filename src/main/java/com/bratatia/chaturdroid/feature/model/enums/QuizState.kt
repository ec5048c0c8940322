/*
 * Two constants, NOT_STARTED and ENDED, with ordinals zero and one.
 */
package com.bratatia.chaturdroid.feature.model.enums

enum class QuizState { NOT_STARTED, ENDED }
