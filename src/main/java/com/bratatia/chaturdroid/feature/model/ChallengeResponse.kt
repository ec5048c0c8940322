package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Challenge reply sent between components; writeToParcel and Creator must keep the same field
 * order, so change both together.
 */
class ChallengeResponse
 (

    @field:SerializedName("challenge")
    @field:Expose
    var challenge: Challenge? = null,

    @field:SerializedName("challenged")
    @field:Expose
    var challenged: UserDetails? = null,

    @field:SerializedName("quiz")
    @field:Expose
    var quiz: Quiz? = null,

    @field:SerializedName("inviteCode")
    @field:Expose
    var inviteCode: String? = null,

    @field:SerializedName("inviteLink")
    @field:Expose
    var inviteLink: String? = null,


    ) : Parcelable {
    override fun toString(): String {
        return "ChallengeResponse{" +
                " challenge='" + challenge + '\'' +
                ", challenged='" + challenged + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", inviteLink='" + inviteLink + '\'' +
                ", quiz='" + quiz + '\'' +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nested object is preceded by a 1/0 marker telling whether it is present
        if (challenge != null) {
            parcel.writeInt(1)
            challenge!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (challenged != null) {
            parcel.writeInt(1)
            challenged!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (quiz != null) {
            parcel.writeInt(1)
            quiz!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }


        // Strings go last without a marker, because writeString accepts null and readString
        // returns it as null.
        parcel.writeString(inviteCode)
        parcel.writeString(inviteLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChallengeResponse> {
        override fun createFromParcel(parcel: Parcel): ChallengeResponse {
            // Values are read in write order: challenge, challenged, quiz, inviteCode, inviteLink.
            return ChallengeResponse(
                if (parcel.readInt() != 0) Challenge.CREATOR.createFromParcel(parcel) else null,
                if
                    (parcel.readInt() != 0) UserDetails.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Quiz.CREATOR.createFromParcel(parcel) else null,

                parcel.readString(),
                parcel.readString() )
        }

        override fun newArray(size: Int): Array<ChallengeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }


}
