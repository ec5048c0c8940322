/*
 * Groups a quiz id with its list of questions for Gson JSON mapping and for parceling. The
 * questions are flattened into the same parcel as a count followed by each Question's own parcel
 * data, and CREATOR rebuilds them through Question.CREATOR.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Quiz(
    @Expose @SerializedName("id")
    var id: String? = null,

    @Expose @SerializedName("questions")
    var questions: List<Question> = listOf()
): Parcelable, Serializable {
    override fun toString(): String {
        return "Quiz{" +
                " id='" + id + '\'' +
                ", questions='" + questions + '\'' +
                '}'
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        // The count precedes the questions so the reader knows how many to read back.
        parcel.writeInt(questions.size)
        questions.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Quiz> {
            override fun createFromParcel(parcel: Parcel): Quiz {
                val id = parcel.readString()
                var size = parcel.readInt()
                val questions = ArrayList<Question>(size)
                // Reads exactly size questions; a count of 0 yields an empty list.
                while (size != 0) {
                    questions.add(Question.CREATOR.createFromParcel(parcel))
                    size--
                }
                return Quiz(id, questions)
            }

            override fun newArray(i: Int): Array<Quiz?> {
                return arrayOfNulls(i)
            }
        }
    }
}
