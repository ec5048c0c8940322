/*
 * Holds a ruleset id and a map of named rule lists, mapped from JSON by Gson. It is parcelled as
 * the id, a presence flag, a pair count, and then each key followed by its string list.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContestRuleset(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("rules")
    var rules: Map<String, List<String>>? = emptyMap()
) : Parcelable, Serializable {

    override fun toString(): String {
        return "ContestModel{ " +
                "id='$id'" +
                ", rules='$rules'" +
                "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (rules != null) {
            parcel.writeInt(1)
            parcel.writeInt(rules!!.size)
            for ((key, value) in rules!!) {
                parcel.writeString(key)
                // writeStringList records a null list so that createStringArrayList can read it
                // back as null, keeping each list aligned with its key.
                parcel.writeStringList(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * The map is built with nullable keys and values, so the cast to the non-null Map type cannot
     * be checked at runtime; the annotation silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<ContestRuleset> {
        override fun createFromParcel(parcel: Parcel): ContestRuleset {
            val id = parcel.readString()
            // Keys and lists are taken as read, nulls included
            val rules = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, and size also serves
                // as the initial capacity.
                LinkedHashMap<String?, List<String>?>(size).apply {
                    repeat(size) {
                        put(
                            parcel.readString(),
                            parcel.createStringArrayList()
                        )
                    }
                } as Map<String, List<String>>
            } else null

            return ContestRuleset(id, rules)
        }

        override fun newArray(size: Int): Array<ContestRuleset?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
