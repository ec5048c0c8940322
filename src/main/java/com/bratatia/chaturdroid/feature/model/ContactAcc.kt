package com.bratatia.chaturdroid.feature.model

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Moshi keys match the property names; disabled defaults to false but can still be set to null.
 */
data class ContactAcc (

    @field:Json(name = "displayName") var displayName: String? = null,
    @field:Json(name = "email") var email: String? = null,
    @field:Json(name = "nickname") var nickname: String? = null,
    @field:Json(name = "disabled") var disabled: Boolean? = false,
    @field:Json(name = "photoUrl") var photoUrl: String? = null,
    @field:Json(name = "phoneNumber") var phoneNumber: String? = null

) : Serializable
