package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Community record; Creator must read fields in exactly the order writeToParcel writes them.
 */
class CommunityModel (


        @field:SerializedName("id")
        @field:Expose
        var id: String? = null,

        @field:SerializedName("description")
        @field:Expose
        var description: String? = null,

        @field:SerializedName("joinCode")
        @field:Expose
        var joinCode: String? = null,

        @field:SerializedName("name")
        @field:Expose
        var name: String? = null,

        @field:SerializedName("test")
        @field:Expose
        var test: Boolean? = null,

        @field:SerializedName("ambassadors")
        @field:Expose
        var ambassadors: List<String>? = emptyList(),

        @field:SerializedName("dateCreated")
        @field:Expose
        var dateCreated: Date?= null,


) : Parcelable, Serializable {


        /**
         * test is not included in this text form.
         */
        override fun toString(): String {
                return "CommunityModel{" +
                        " id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", description='" + description + '\'' +
                        ", joinCode='" + joinCode + '\'' +
                        ", ambassadors='" + ambassadors + '\'' +
                        ", dateCreated='" + dateCreated + '\'' +
                        '}'

        }
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(description)
                parcel.writeString(joinCode)
                parcel.writeString(name)
                // presence marker, followed by the value only when it is set
                if (test != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(if (test == true) 1 else 0)
                } else {
                        parcel.writeInt(0)
                }
                // A null list is written as -1 and comes back null from createStringArrayList, so
                // null is kept.
                parcel.writeStringList(ambassadors)

                // The date goes through Java serialization; null is written and read back as null.
                parcel.writeSerializable(dateCreated)
        }
        class Creator : Parcelable.Creator<CommunityModel> {
                override fun createFromParcel(parcel: Parcel?): CommunityModel {
                        // Needs a non-null parcel, because the !! throws otherwise.
                        return CommunityModel(
                                parcel!!.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                                parcel.createStringArrayList(),
                                parcel.readSerializable() as Date?
                        )
                }

                override fun newArray(size: Int): Array<CommunityModel?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR = Creator()
        }

}
