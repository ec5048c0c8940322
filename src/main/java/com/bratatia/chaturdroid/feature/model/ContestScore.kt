/*
 * Holds a contest score as two nullable numbers read by Gson from the totalPoints and totalTime
 * keys; Parcelize writes the Parcelable code.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class ContestScore(
    @SerializedName("totalPoints")
    @Expose
    var totalPoints: Long? = null,
    @SerializedName("totalTime")
    @Expose
    var totalTime: Long? = null
) : Parcelable, Serializable{

    /**
     * Only totalPoints is quoted in the output, and a missing value prints as null.
     */
    override fun toString(): String {
        return "ContestScore{" +
                "totalPoints='" + totalPoints + '\'' +
                ", totalTime=" + totalTime +
                '}'
    }

}
