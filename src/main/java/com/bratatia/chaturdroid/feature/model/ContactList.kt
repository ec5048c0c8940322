package com.bratatia.chaturdroid.feature.model

/**
 * contacts is private, so callers can only build and compare this wrapper.
 */
data class ContactList (
    private val contacts: List<ContactPost>
)
