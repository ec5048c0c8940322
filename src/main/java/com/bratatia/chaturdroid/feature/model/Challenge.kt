/*
 * A challenge between two players that Gson maps from JSON and that can move through Parcels or
 * Java serialization. writeToParcel and createFromParcel share one order: id, type, topicTag,
 * lang, challenged, challengedId, challenger, validTill, phoneNumber, inviteLink, winner, status.
 * The enum type is written as its name after an int flag. Player objects and Dates go through Java
 * serialization, and the rest are strings, which already carry null.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import java.io.Serializable
import java.util.Date

/**
 * All properties are nullable vars with defaults, so an instance built by Gson may lack any of
 * them.
 */
class Challenge(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("type") var type: ChallengeType? = null,
    @Expose @SerializedName("topicTag") var topicTag: String? =  null,
    @Expose @SerializedName("lang") var lang:String? =  null,
    @Expose @SerializedName("challenged") var challenged: Player? = null,
    @Expose @SerializedName("challengedId") var challengedId: String? = null,
    @Expose @SerializedName("challenger") var challenger: Player? = null,
    @Expose @SerializedName("validTill") var validTill: Date? = null,
    @Expose @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @Expose @SerializedName("inviteLink") var inviteLink: String? = null,
    @Expose @SerializedName("winner") var winner: String? = null,
    @Expose @SerializedName("status") var status: String? = null
) : Parcelable, Serializable {
    /**
     * lang, challengedId, validTill, phoneNumber and inviteLink are left out of this text.
     */
    override fun toString(): String {
        return "Challenge{" +
                " id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", topicTag='" + topicTag + '\'' +
                ", challenged='" + challenged + '\'' +
                ", challenger='" + challenger + '\'' +
                ", winner='" + winner + '\'' +
                ", status='" + status + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        // A non-null type writes 1 then its constant name, and a null type writes only 0. Reading
        // calls valueOf on that name, so a renamed constant cannot be read back.
        if(type != null) {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }else {
            parcel.writeInt(0)

        }
        parcel.writeString(topicTag)
        parcel.writeString(lang)
        // writeSerializable throws if Player or anything it holds cannot be serialized.
        parcel.writeSerializable(challenged)
        parcel.writeString(challengedId)
        parcel.writeSerializable(challenger)

        parcel.writeSerializable(validTill)
        parcel.writeString(phoneNumber)
        parcel.writeString(inviteLink)
        parcel.writeString(winner)
        parcel.writeString(status)
    }


    companion object CREATOR : Parcelable.Creator<Challenge> {
        /**
         * The return type is nullable, but this method always builds a Challenge.
         */
        override fun createFromParcel(parcel: Parcel): Challenge? {
            val id = parcel.readString()
            val type =
                if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException when the name matches no
                    // ChallengeType constant.
                    ChallengeType.valueOf(parcel.readString()!!)
                } else {
                    null
                }
            val topicTag = parcel.readString()
            val lang = parcel.readString()
            // These casts throw ClassCastException if the read order drifts from the write order.
            val challenged = parcel.readSerializable() as Player?
            val challengedId = parcel.readString()
            val challenger = parcel.readSerializable() as Player?
            val validTill = parcel.readSerializable() as Date?
            val phoneNumber = parcel.readString()
            val inviteLink = parcel.readString()
            val winner = parcel.readString()
            val status = parcel.readString()
            return Challenge(
                id,
                type,
                topicTag,
                lang,
                challenged,
                challengedId,
                challenger,
                validTill,
                phoneNumber,
                inviteLink,
                winner,
                status
            )
        }

        /**
         * Array factory that Parcelable requires for typed arrays.
         */
        override fun newArray(size: Int): Array<Challenge?> {
            return arrayOfNulls(size)
        }

    }


}
