/*
 * Models one ranked row of a leaderboard: a user's identity, points, rank, lifetime earnings and
 * total time in milliseconds, each nullable so an absent JSON key stays null. Gson maps the keys
 * named in SerializedName, and Parcelize plus Serializable let a row be written to a Parcel or a
 * Java stream, alone or inside a Parcelable list.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class LeaderBoard (
    @SerializedName("userId")
    @Expose
    var userId: String? = null,
    @SerializedName("displayName")
    @Expose
    var displayName: String? = null,
    @SerializedName("nickname")
    @Expose
    var nickname: String? = null,
    @SerializedName("photoUrl")
    @Expose
    var photoUrl: String? = null,
    @SerializedName("points")
    @Expose
    var points: Long? = null,
    @SerializedName("rank")
    @Expose
    var rank: Long? = null,
    @SerializedName("lifetimeEarnings")
    @Expose
    var lifetimeEarnings: Double? = null,
    @SerializedName("totalTimeMillis")
    @Expose
    var totalTimeMillis: Long? = null
) : Parcelable, Serializable{

    /**
     * lifetimeEarnings is not printed; every other field appears in quotes, so a null value shows
     * as 'null'.
     */
    override fun toString(): String {
        return "LeaderBoard{" +
                " userId='" + userId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", points='" + points + '\'' +
                ", rank='" + rank + '\'' +
                ", totalTimeMillis='" + totalTimeMillis + '\'' +
                '}'
    }
}
