/*
 * Carries a withdrawal request made of an operation name, an amount and a dry-run switch, mapped
 * to JSON keys by Gson and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR share one layout: the operation string, then the amount and the dryRun value, each
 * behind an int presence flag, read back in the same order.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * dryRun defaults to false when the object is built without arguments, but it can still be set to
 * null and parcelled as null.
 */
class WithdrawPost(@Expose
                   @SerializedName("operation")
                   var operation: String? = null,

                   @Expose
                   @SerializedName("amount")
                   var amount: Double? = null,

                   @Expose
                   @SerializedName("dryRun")
                   var dryRun: Boolean? = false


) : Parcelable, Serializable {


    override fun toString(): String {
        return "WithdrawPost{" +
                " operation='" + operation + '\'' +
                ", amount='" + amount + '\'' +
                ", dryRun='" + dryRun + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operation)
        
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amount!!)
        } else {
            parcel.writeInt(0)
        }
        
        // Example: amount 250.0 with dryRun true writes the string, 1, 250.0, 1, 1; a null dryRun
        // writes just a trailing 0.
        if (dryRun != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (dryRun!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawPost> = object : Parcelable.Creator<WithdrawPost> {
            override fun createFromParcel(parcel: Parcel): WithdrawPost {
                return WithdrawPost().apply {
                    operation = parcel.readString()
                    
                    if (parcel.readInt() != 0) {
                        amount = parcel.readDouble()
                    }
                    
                    if (parcel.readInt() != 0) {
                        dryRun = parcel.readInt() != 0
                    } else {
                        dryRun = null
                    }
                }
            }
            
            override fun newArray(size: Int): Array<WithdrawPost?> = arrayOfNulls(size)
        }
    }
}
