/*
 * Holds one ledger entry with its amount and running balance, filled by Gson through the
 * @SerializedName keys and able to travel in an Android Parcel or through Java serialization. The
 * Parcel layout has a fixed order: three strings, then amount and balance, each as a presence flag
 * and a double, then the date as a Serializable, and last the status string. Equality rests on id
 * alone, while ordering rests on dateCreated.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Represents a ledger entry with its amount and running balance.
 *
 */
data class Ledger(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("reasonId")
    @Expose
    var reasonId: String? = null,

    @SerializedName("displayText")
    @Expose
    var displayText: String? = null,

    @SerializedName("amount")
    @Expose
    var amount: Double? = null,

    @SerializedName("balance")
    @Expose
    var balance: Double? = null,

    @SerializedName("dateCreated")
    @Expose
    var dateCreated: Date? = null,

    @SerializedName("status")
    @Expose
    var status: String? = null
) : Parcelable, Serializable, Comparable<Ledger> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ledger> =
            object : Parcelable.Creator<Ledger> {
                override fun createFromParcel(parcel: Parcel): Ledger {
                    return Ledger(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        if (parcel.readInt() != 0) {
                            parcel.readDouble()
                        } else {
                            null
                        },
                        parcel.readSerializable() as Date?,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Ledger?> = arrayOfNulls(size)
            }
    }

    /**
     * Leaves status out of the text.
     */
    override fun toString(): String =
        "Ledger{ id='$id', reasonId='$reasonId', displayText='$displayText'," +
            " amount='$amount', balance='$balance', dateCreated='$dateCreated'}"

    /**
     * Sorts ascending by dateCreated, so an earlier entry compares below a later one. If either
     * date is null the result is 0, and the entry ties with any other.
     */
    override fun compareTo(other: Ledger) = other.dateCreated?.let { dateCreated?.compareTo(it) } ?: 0

    /**
     * Entries with the same id are equal even when their amounts, balances or dates differ, and
     * two entries whose ids are both null are equal too.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Ledger) {
            id == other.id
        } else {
            false
        }

    override fun describeContents() = 0

    // Rests on id alone, as equals does, so equal entries hash alike.
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(id)
        parcel.writeString(reasonId)
        parcel.writeString(displayText)

        // A Parcel double cannot hold null, so the 1/0 flag lets the reader tell a null amount
        // from a stored value. createFromParcel must check the flag at this same position.
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amount!!)
        } else {
            parcel.writeInt(0)
        }

        if (balance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(balance!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeSerializable(dateCreated)

        parcel.writeString(status)
    }
}
