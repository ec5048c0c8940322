/*
 * Wraps the text of one answer option, mapped by Gson and parceled as a single string.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QuizOption(
    @Expose @SerializedName("text")
    var text: String? = null
): Parcelable {
    override fun toString(): String {
        return "QuizOption{" +
                ", text='" + text + '\'' +
                '}'
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text is the only field, so it is the only value written and the only one CREATOR reads
     * back.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuizOption> {
            override fun createFromParcel(parcel: Parcel) = QuizOption(
                parcel.readString()
            )

            override fun newArray(i: Int): Array<QuizOption?> {
                return arrayOfNulls(i)
            }
        }
    }
}
