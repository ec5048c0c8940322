/*
 * Holds one answer to a quiz question in a challenge: the challenge and question ids, the two
 * result ids, how long the answer took, and the chosen option strings. Gson maps each field to and
 * from JSON under its SerializedName key. To pass the object between Android components,
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so any change to one must be matched in the other.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionPost(
    @Expose @SerializedName("challengeId")
    var challengeId: String? = null,

    @Expose @SerializedName("questionId")
    var questionId: String? = null,

    @Expose @SerializedName("ownResultId")
    var ownResultId: String? = null,

    @Expose @SerializedName("othersResultId")
    var othersResultId: String? = null,

    @Expose @SerializedName("timeToAnswerMillis")
    var timeToAnswerMillis: Long? = null,

    @Expose @SerializedName("chosen")
    var chosen: List<String> = listOf()
): Parcelable, Serializable {
    override fun toString(): String {
        return "QuestionPost{" +
                " challengeId='" + challengeId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", timeToAnswerMillis='" + timeToAnswerMillis + '\'' +
                ", chosen='" + chosen + '\'' +
                '}'
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(challengeId)
        parcel.writeString(questionId)
        parcel.writeString(ownResultId)
        parcel.writeString(othersResultId)
        // A nullable Long is written as an int flag followed by the value only when present, so a
        // null 5000 ms becomes just 0 while 5000 becomes 1 then 5000.
        if (timeToAnswerMillis != null) {
            parcel.writeInt(1)
            parcel.writeLong(timeToAnswerMillis!!)
        } else {
            parcel.writeInt(0)
        }
        // Written last so createStringArrayList in CREATOR is the final read.
        parcel.writeStringList(chosen)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionPost> {
            // Four strings, then the flag-guarded long, then the list, in the exact order
            // writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) = QuestionPost(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.createStringArrayList()
            )

            override fun newArray(i: Int): Array<QuestionPost?> {
                return arrayOfNulls(i)
            }
        }
    }
}
