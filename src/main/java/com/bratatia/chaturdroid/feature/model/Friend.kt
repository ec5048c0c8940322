/*
 * Describes another user as six nullable fields that Gson fills from the matching JSON keys, with
 * ageRange read into the AgeRange enum. Parcelize generates the Parcelable code, so a Friend can
 * be put in a Bundle or Intent, and Serializable allows plain Java serialization as well.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bratatia.chaturdroid.feature.model.enums.AgeRange
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class Friend(
    @SerializedName("id")
    @Expose
    var id: String? = null,

    @SerializedName("nickname")
    @Expose
    var nickname: String? = null,

    @SerializedName("displayName")
    @Expose
    var displayName: String? = null,

    @SerializedName("ageRange")
    @Expose
    var ageRange: AgeRange? = null,

    @SerializedName("points")
    @Expose
    var points: Long? = null,

    @SerializedName("photoUrl")
    @Expose
    var photoUrl: String? = null
) : Parcelable, Serializable{

    /**
     * Labels the output UserDetails and leaves out displayName.
     */
    override fun toString(): String {
        return "UserDetails{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", ageRange='" + ageRange + '\'' +
                ", points='" + points + '\'' +
                ", photoUrl=" + photoUrl +
                '}'
    }

}
