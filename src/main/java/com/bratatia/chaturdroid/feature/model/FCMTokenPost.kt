/*
 * Carries one nullable token string; toString prints it inside braces, or null when unset.
 */
package com.bratatia.chaturdroid.feature.model

class FCMTokenPost (val fcmRegToken: String? = null){

    override fun toString(): String {
        return "FCMTokenPost {" + fcmRegToken + "}"
    }
}
