/*
 * Holds one answer choice, an id and a text, mapped from JSON by Gson and carried between Android
 * components as a Parcel of two strings.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContestOption(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("text") var text: String? = null
) : Parcelable, Serializable {

    override fun toString(): String {
        return "ContestOption{ " +
                "id='$id'" +
                ", text='$text'" +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    class Creator : Parcelable.Creator<ContestOption> {
        override fun createFromParcel(parcel: Parcel): ContestOption {
            // Kotlin evaluates arguments left to right, so the first readString fills id and the
            // second fills text, matching the write order; null strings come back as null.
            return ContestOption(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ContestOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
