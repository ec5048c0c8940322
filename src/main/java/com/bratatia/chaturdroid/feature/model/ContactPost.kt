package com.bratatia.chaturdroid.feature.model

/**
 * Immutable; whatsapp is non-null and false unless passed.
 */
class ContactPost (
    val displayName: String? = null,
    val phoneNumber: String? = null,
    val whatsapp: Boolean = false
)
