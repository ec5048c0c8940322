/*
 * Announcement data that Gson maps from JSON and that can move through Parcels or Java
 * serialization. writeToParcel and CREATOR.createFromParcel must keep one order: id, end, start,
 * imgUrl, bodies, titles, minVersionCode, maxVersionCode. Nullable maps and Longs are written
 * after an int flag (1 present, 0 null) so that null survives the round trip, and Dates go through
 * writeSerializable. Adding or reordering a field means changing both methods in step.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import java.util.LinkedHashMap

/**
 * Every parameter has a default, so a no-argument constructor exists on the JVM for Gson. bodies
 * and titles start as empty maps rather than null, but JSON can still set them to null.
 */
class AnnouncementModel(
    @Expose
    @SerializedName("id")
    var id: String? = null,
    @Expose
    @SerializedName("end")
    var end: Date? = null,
    @Expose
    @SerializedName("start")
    var start: Date? = null,
    @Expose
    @SerializedName("imgUrl")
    var imgUrl: String? = null,
    @Expose
    @SerializedName("bodies")
    var bodies: Map<String,String>? = mapOf(),
    @Expose
    @SerializedName("titles")
    var titles: Map<String,String>? = mapOf(),
    @Expose
    @SerializedName("minVersionCode")
    var minVersionCode: Long? = null,
    @Expose
    @SerializedName("maxVersionCode")
    var maxVersionCode: Long? = null,

) : Parcelable, Serializable {

    override fun toString(): String {
        return "AnnouncementModel{" +
                " id='" + id + '\'' +
                ", end='" + end + '\'' +
                ", start='" + start + '\'' +
                ", bodies='" + bodies + '\'' +
                ", titles='" + titles + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", minVersionCode='" + minVersionCode + '\'' +
                ", maxVersionCode='" + maxVersionCode + '\'' +
                '}'
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags argument i is not used.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(end)
        parcel.writeSerializable(start)
        parcel.writeString(imgUrl)
        // A present map is written as 1, then its size, then that many key/value string pairs. A
        // null map is written as a single 0. Example: {en=Hi} writes 1, 1, "en", "Hi".
        if(bodies != null)
        {
            parcel.writeInt(1)
            parcel.writeInt(bodies!!.size)
            for ((key, value) in bodies!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        if(titles != null)
        {
            parcel.writeInt(1)
            parcel.writeInt(titles!!.size)
            for ((key, value) in titles!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
        // writeLong cannot encode null, so the flag decides whether a long follows at all.
        if(minVersionCode != null)
        {
            parcel.writeInt(1)
            parcel.writeLong(minVersionCode!!)
        }else {
            parcel.writeInt(0)
        }

        if(maxVersionCode != null)
        {
            parcel.writeInt(1)
            parcel.writeLong(maxVersionCode!!)
        }else {
            parcel.writeInt(0)
        }

    }


    companion object CREATOR : Parcelable.Creator<AnnouncementModel> {
        override fun createFromParcel(parcel: Parcel): AnnouncementModel {
            // Each read mirrors a write in writeToParcel. Reading out of order shifts every later
            // read onto the wrong bytes.
            val id = parcel.readString()
            val end = parcel.readSerializable() as Date?
            val start = parcel.readSerializable() as Date?
            val imgUrl = parcel.readString()
            // keys and values are taken as read, nulls included
            val bodies=
                if(parcel.readInt() != 0) {
                    // LinkedHashMap keeps the pairs in the order they were written, and size
                    // presets its capacity.
                    val size = parcel.readInt()
                    val mappings = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        mappings.put(key, value)
                    }
                    mappings as Map<String, String>
                } else {
                    null
                }

            val titles=
                if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val mappings = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        mappings.put(key, value)
                    }
                    mappings as Map<String, String>
                }else {
                    null
                }

            // Flag 0 gives null. Any other flag means the next long is the value.
            val minVersionCode=
                if(parcel.readInt() != 0) {
                    parcel.readLong()
                } else {
                    null
                }
            val maxVersionCode=
                if(parcel.readInt() != 0) {
                    parcel.readLong()
                }else {
                    null
                }
            return AnnouncementModel(
                id,
                end,
                start,
                imgUrl,
                bodies,
                titles,
                minVersionCode,
                maxVersionCode)


        }

        /**
         * Array factory that Parcelable requires for typed arrays.
         */
        override fun newArray(size: Int): Array<AnnouncementModel?> {
            return arrayOfNulls(size)
        }
    }

}
