/*
 * Describes one prize band, with start and end Long bounds, a money amount and a percent, for Gson
 * and Parcel transfer. Every field is nullable, so each is written as an int flag: 1 with the
 * value after it, or 0 with nothing. createFromParcel reads four flags and their values in the
 * fixed order start, end, money, percent. These records are also nested inside PrizeDistribution
 * parcels, so any change to this layout shifts the reads that follow them there.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents Prize slots.
 *
 */
class PrizeSlots constructor(
    @SerializedName("start")
    @Expose
    var start: Long? = null,

    @SerializedName("end")
    @Expose
    var end: Long? = null,

    @SerializedName("money")
    @Expose
    var money: Double? = null,

    @SerializedName("percent")
    @Expose
    var percent: Double? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrizeSlots> {
            override fun createFromParcel(parcel: Parcel): PrizeSlots {
                return PrizeSlots(
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readLong()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        parcel.readDouble()
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<PrizeSlots?> = arrayOfNulls(size)
        }
    }

    override fun toString() =
        "PrizeSlots{ start='$start', end='$end'," +
            " money='$money', percent='$percent'}"

    override fun describeContents() = 0

    /**
     * Writes the same four fields in the same order that createFromParcel reads them.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // start and end use writeLong while money and percent use writeDouble, and the reader must
        // use the matching type at each position.
        if (start != null) {
            parcel.writeInt(1)
            parcel.writeLong(start!!)
        } else {
            parcel.writeInt(0)
        }
        if (end != null) {
            parcel.writeInt(1)
            parcel.writeLong(end!!)
        } else {
            parcel.writeInt(0)
        }
        if (money != null) {
            parcel.writeInt(1)
            parcel.writeDouble(money!!)
        } else {
            parcel.writeInt(0)
        }
        if (percent != null) {
            parcel.writeInt(1)
            parcel.writeDouble(percent!!)
        } else {
            parcel.writeInt(0)
        }
    }
}
