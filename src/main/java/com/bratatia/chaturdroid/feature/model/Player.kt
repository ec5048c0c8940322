/*
 * Holds a quiz participant's id, phone number, points, QuizState and display details as Gson reads
 * them, and can be passed through Java serialization. Unlike the other models here, it does not
 * implement Parcelable.
 */
package com.bratatia.chaturdroid.feature.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bratatia.chaturdroid.feature.model.enums.QuizState
import java.io.Serializable

/**
 * Represents a player who participates in the Quiz.
 *
 */
class Player constructor(
    @SerializedName("id") @Expose var id: String? = null,
    @SerializedName("phoneNumber") @Expose var phoneNumber: String? = null,
    @SerializedName("points") @Expose var points: Long? = null,
    @SerializedName("state") @Expose var state: QuizState? = null,
    @SerializedName("resultId") @Expose var resultId: String? = null,
    @SerializedName("nickname") @Expose var nickname: String? = null,
    @SerializedName("displayName") @Expose var displayName: String? = null,
    @SerializedName("photoUrl") @Expose var photoUrl: String? = null
) : Serializable {
    /**
     * Leaves nickname, displayName and photoUrl out of the text.
     */
    override fun toString(): String =
        "Player{ id='$id', points='$points', phoneNumber='$phoneNumber'," +
            " state='$state', resultId='$resultId'}"
}
