/*
 * Carries the scoring outcome of one question: points for each side plus the correct answers and
 * the other player's answers. Gson fills it from JSON by the SerializedName keys. Its parcel
 * layout is two flag-guarded nullable ints followed by two string lists, written by writeToParcel
 * and read back in the same order by CREATOR.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestionResult(
    @Expose @SerializedName("othersPoints")
    var othersPoints: Int? = null,
    @Expose @SerializedName("yourPoints")
    var yourPoints: Int? = null,
    @Expose @SerializedName("correctAnswers")
    var correctAnswers: List<String> = listOf(),
    @Expose @SerializedName("othersAnswers")
    var othersAnswers: List<String> = listOf()
): Parcelable, Serializable {
    override fun toString(): String {
        return "QuestionResult{" +
                " othersPoints='" + othersPoints + '\'' +
                ", yourPoints='" + yourPoints + '\'' +
                ", correctAnswers='" + correctAnswers + '\'' +
                ", othersAnswers='" + othersAnswers + '\'' +
                '}'
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each nullable Int gets a flag first: null writes only 0, while 7 writes 1 then 7, so the
        // reader knows whether a value follows.
        if (othersPoints != null) {
            parcel.writeInt(1)
            parcel.writeInt(othersPoints!!)
        } else {
            parcel.writeInt(0)
        }
        if (yourPoints != null) {
            parcel.writeInt(1)
            parcel.writeInt(yourPoints!!)
        } else {
            parcel.writeInt(0)
        }
        // The two lists go after both points, and CREATOR must read them in this order too.
        parcel.writeStringList(correctAnswers)
        parcel.writeStringList(othersAnswers)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionResult> {
            // Each flag is read before its value; reading the value unconditionally would shift
            // every later field.
            override fun createFromParcel(parcel: Parcel) = QuestionResult(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )

            override fun newArray(i: Int): Array<QuestionResult?> {
                return arrayOfNulls(i)
            }
        }
    }
}
