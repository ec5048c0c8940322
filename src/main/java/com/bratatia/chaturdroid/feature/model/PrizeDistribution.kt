/*
 * Groups two lists of PrizeSlots, one for communitySlots and one for globalSlots, for Gson and for
 * Parcel transfer. Each list is written as a presence flag, then a count, then each slot through
 * PrizeSlots.writeToParcel. createFromParcel reads them back in the same order through
 * PrizeSlots.CREATOR. A null list and an empty list stay distinct: null writes only flag 0, while
 * empty writes flag 1 and a count of 0.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents Prize distribution.
 *
 */
class PrizeDistribution constructor(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("communitySlots")
    @Expose
    var communitySlots: List<PrizeSlots>? = emptyList(),

    @SerializedName("globalSlots")
    @Expose
    var globalSlots: List<PrizeSlots>? = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrizeDistribution> {
            override fun createFromParcel(parcel: Parcel): PrizeDistribution {
                return PrizeDistribution(
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // The count says how many slot records follow. Reading more or fewer would
                        // shift every later read, including the globalSlots section.
                        val communitySlotCount: Int = parcel.readInt()
                        val list = ArrayList<PrizeSlots>(communitySlotCount)
                        var i = 0
                        // With a count of 0 the loop never runs, and an empty list is restored,
                        // not null.
                        while (i != communitySlotCount) {
                            list.add(PrizeSlots.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        list
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        val globalSlotCount: Int = parcel.readInt()
                        val list = ArrayList<PrizeSlots>(globalSlotCount)
                        var i = 0
                        while (i != globalSlotCount) {
                            list.add(PrizeSlots.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        list
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<PrizeDistribution?> = arrayOfNulls(size)
        }
    }

    override fun toString() =
        "PrizeDistribution{ id='$id', communitySlots='$communitySlots'," +
            " globalSlots='$globalSlots'}"

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(id)
        if (communitySlots != null) {
            parcel.writeInt(1)
            parcel.writeInt(communitySlots!!.size)
            // Slots are written inline in this Parcel, so the reader must rebuild them by calling
            // PrizeSlots.CREATOR directly, in the same order.
            communitySlots!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        // Uses the same layout as communitySlots and must stay after it, because the reader
        // expects the community slots first.
        if (globalSlots != null) {
            parcel.writeInt(1)
            parcel.writeInt(globalSlots!!.size)
            globalSlots!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
    }
}
