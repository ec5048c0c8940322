/*
 * Five age-range constants; ordinal and values() order follow this declaration.
 */
package com.bratatia.chaturdroid.feature.model.enums

enum class AgeRange { L05_TO_08, L09_TO_12, L13_TO_18, L19_TO_24, L24_PLUS }
