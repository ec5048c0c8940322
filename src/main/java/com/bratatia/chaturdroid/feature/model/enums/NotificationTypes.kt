/*
 * Holds string constants naming notification kinds in a companion object, so callers use them
 * without creating an instance.
 */
package com.bratatia.chaturdroid.feature.model.enums

class NotificationTypes {
    companion object {
        const val CHALLENGE_COMPLETED = "CHALLENGE_COMPLETED"
        const val CONTEST_MONEY_DISTRIBUTED = "contest_money_distributed"

        // Contact
        const val CONTACT_JOINED = "CONTACT_JOINED"

        // Challenge Related
        const val CHALLENGE_RECEIVED = "CHALLENGE_RECEIVED"
    }
}
