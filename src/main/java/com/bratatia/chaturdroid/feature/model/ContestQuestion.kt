/*
 * Holds one question with its text, image link and answer choices, mapped from JSON by Gson and
 * parcelled field by field. writeToParcel writes id, text, a flagged and counted option list, and
 * then imgUrl. The Creator reads that same sequence back and hands each option to ContestOption's
 * own Creator.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContestQuestion(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("text") var text: String? = null,
    @Expose @SerializedName("options")
    var options: List<ContestOption>? = emptyList(),
    @Expose @SerializedName("imgUrl") var imgUrl: String? = null
) : Parcelable, Serializable {

    override fun toString(): String {
        return "Question{ " +
                "id='$id'" +
                ", text='$text'" +
                ", imgUrl='$imgUrl'" +
                ", options='$options'" +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)

        // A null list writes only flag 0, while an empty list writes 1 and then a count of 0, so
        // the Creator restores null and empty as distinct values.
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options!!.size)
            for (option in options!!) {
                option.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)

        parcel.writeString(imgUrl)
    }

    class Creator : Parcelable.Creator<ContestQuestion> {
        override fun createFromParcel(parcel: Parcel): ContestQuestion {
            val id = parcel.readString()
            val text = parcel.readString()

            val options = if (parcel.readInt() != 0) {
                val optionCount = parcel.readInt()
                ArrayList<ContestOption>(optionCount).apply {
                    repeat(optionCount) {
                        // Each call consumes exactly the two strings that one option wrote,
                        // leaving the parcel at the next option or at imgUrl.
                        add(ContestOption.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null

            val imgUrl = parcel.readString()
            return ContestQuestion(id, text, options, imgUrl)
        }

        override fun newArray(size: Int): Array<ContestQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
