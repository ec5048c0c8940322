package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChaturLog(


    @field:SerializedName("appVersionCode")
    @field:Expose
    var appVersionCode: Int? = null,

    @field:SerializedName("appVersionName")
    @field:Expose
    var appVersionName: String? = null,

    @field:SerializedName("message")
    @field:Expose
    var message: String? = null,

    @field:SerializedName("osVersion")
    @field:Expose
    var osVersion: String? = null,

    @field:SerializedName("data")
    @field:Expose
    var data: Map<String, String>? = emptyMap(),

    @field:SerializedName("phoneModel")
    @field:Expose
    var phoneModel: String? = null,

    @field:SerializedName("tags")
    @field:Expose
    var tags: List<String> = emptyList(),

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example layout: code 5 and data {"k":"v"} write 1, 5, three strings, 1, 1, "k", "v", then
     * phoneModel and tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable values are preceded by a 1/0 marker telling whether they are present
        if (appVersionCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(appVersionCode!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(appVersionName)
        parcel.writeString(message)
        parcel.writeString(osVersion)

        if (data != null) {
            parcel.writeInt(1)
            // The count comes first so the reader knows how many key/value pairs follow; an empty
            // map writes 1, 0.
            parcel.writeInt(data!!.size)
            for ((key, value) in data!!.entries) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(phoneModel)
        parcel.writeStringList(tags)
    }

    class Creator : Parcelable.Creator<ChaturLog> {
        override fun createFromParcel(parcel: Parcel?): ChaturLog {
            return ChaturLog(
                if (parcel!!.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written, which is the
                    // source map's iteration order.
                    val map = LinkedHashMap<String, String>(count)
                    var i = count
                    while (i != 0) {
                        // The map type forbids null keys and values, so the !! holds for parcels
                        // written by this class.
                        map[parcel.readString()!!] = parcel.readString()!!
                        i--
                    }
                    map
                } else null,
                parcel.readString(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ChaturLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
