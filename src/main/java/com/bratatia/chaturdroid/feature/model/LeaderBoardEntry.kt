/*
 * Holds one leaderboard: its id, an entry limit, creation and modification dates, and the ranked
 * rows as an ArrayList of LeaderBoard. Gson reads the dates with the date format of the Gson
 * instance in use, and Parcelize can write the list because each LeaderBoard is Parcelable.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable
import java.util.Date

@Parcelize
class LeaderBoardEntry(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("maxEntriesAllowed")
    @Expose
    var maxEntriesAllowed: Long? = null,
    @SerializedName("sortedEntries")
    @Expose
    var sortedEntries: ArrayList<LeaderBoard>? = null,
    @SerializedName("dateCreated")
    @Expose
    var dateCreated: Date? = null,
    @SerializedName("dateLastModified")
    @Expose
    var dateLastModified: Date? = null
) : Parcelable, Serializable {

    /**
     * sortedEntries prints last, through each row's own toString.
     */
    override fun toString(): String {
        return "LeaderBoardEntry{" +
                " id='" + id + '\'' +
                ", maxEntriesAllowed='" + maxEntriesAllowed + '\'' +
                ", dateCreated='" + dateCreated + '\'' +
                ", dateLastModified='" + dateLastModified + '\'' +
                ", sortedEntries='" + sortedEntries + '\'' +
                '}'
    }

}
