/*
 * Carries a chosen answer id and the time taken to answer, serialized by Gson and parcelled as two
 * flagged numbers whose write and read order must stay in step.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContestQuestionPost(
    @Expose @SerializedName("answerId") var answerId: Int? = null,
    @Expose @SerializedName("timeToAnswerMillis") var timeToAnswerMillis: Long? = null
) : Parcelable, Serializable {

    override fun toString(): String {
        return "QuestionPost{ " +
                "answerId='$answerId'" +
                ", timeToAnswerMillis='$timeToAnswerMillis'" +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable number is preceded by an int flag. For example, answerId 3 with a null
        // time writes 1, 3, 0, and reading that back gives 3 and null.
        if (answerId != null) {
            parcel.writeInt(1)
            parcel.writeInt(answerId!!)
        } else parcel.writeInt(0)

        if (timeToAnswerMillis != null) {
            parcel.writeInt(1)
            parcel.writeLong(timeToAnswerMillis!!)
        } else parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<ContestQuestionPost> {
        override fun createFromParcel(parcel: Parcel): ContestQuestionPost {
            // The flag int is read before the value, so when the flag is 0 nothing more is read
            // for that field and the next read starts on the following flag.
            val answerId = if (parcel.readInt() != 0) parcel.readInt() else null
            val timeToAnswerMillis = if (parcel.readInt() != 0) parcel.readLong() else null
            return ContestQuestionPost(answerId, timeToAnswerMillis)
        }

        override fun newArray(size: Int): Array<ContestQuestionPost?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
