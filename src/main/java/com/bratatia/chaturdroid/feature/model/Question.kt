/*
 * Carries one quiz question, with its text, an optional image URL and a map of QuizOption keyed by
 * string, for Gson and Parcel transfer. The options map is parceled as a presence flag and a
 * count, then each entry's key string followed by that option's own parcel data. createFromParcel
 * rebuilds the map as a LinkedHashMap, and a null map and an empty map stay distinct.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a quiz question with its options.
 *
 */
class Question constructor(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("text")
    @Expose
    var text: String? = null,

    @SerializedName("options")
    @Expose
    var options: Map<String, QuizOption>? = emptyMap(),

    @SerializedName("imgUrl")
    @Expose
    var imgUrl: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Question> =
            object : Parcelable.Creator<Question> {
                override fun createFromParcel(parcel: Parcel): Question {
                    return Question(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            val optionCount: Int = parcel.readInt()
                            // LinkedHashMap keeps the entries in the order they were written,
                            // which is the iteration order of the source map.
                            val map = LinkedHashMap<String, QuizOption>(optionCount)
                            for (i in 0 until optionCount) {
                                // The key must be read before the option, because writeToParcel
                                // writes each key ahead of its option's data.
                                map[parcel.readString()] = QuizOption.CREATOR.createFromParcel(parcel)
                            }
                            map
                        } else {
                            null
                        },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<out Question?> = arrayOfNulls(size)
            }
    }

    override fun toString() =
        "Question{ id='$id', text='$text', imgUrl='$imgUrl'," +
            " options='$options'}"

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(id)
        parcel.writeString(text)
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options!!.size)
            for ((k, v) in options!!) {
                parcel.writeString(k)
                v.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // imgUrl comes after the whole options block, so the reader must consume every option
        // before reading it.
        parcel.writeString(imgUrl)
    }
}
