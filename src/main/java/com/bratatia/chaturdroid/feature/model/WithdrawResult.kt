/*
 * Holds the status text and resulting balance returned for a withdrawal, read from JSON by Gson
 * and parcelable for passing between Android components. The parcel layout is the status string,
 * then an int presence flag and, only when that flag is 1, the balance as a double;
 * createFromParcel reads them in the same order.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WithdrawResult(
                     @Expose
                     @SerializedName("status")
                     var status: String? = null,

                     @Expose
                     @SerializedName("balance")
                     var balance: Double? = null

) : Parcelable, Serializable {


    override fun toString(): String {
        return "WithdrawResult{" +
                " status='" + status + '\'' +
                ", balance='" + balance + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        
        // A balance of 0.0 still writes flag 1 then 0.0, so zero and missing stay distinct; null
        // writes only 0.
        if (balance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(balance!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WithdrawResult> = object : Parcelable.Creator<WithdrawResult> {
            override fun createFromParcel(parcel: Parcel): WithdrawResult {
                return WithdrawResult().apply {
                    status = parcel.readString()
                    
                    // When the flag is 0, no double follows and balance keeps the constructor's
                    // null default.
                    if (parcel.readInt() != 0) {
                        balance = parcel.readDouble()
                    }
                }
            }
            
            override fun newArray(size: Int): Array<WithdrawResult?> = arrayOfNulls(size)
        }
    }
}
