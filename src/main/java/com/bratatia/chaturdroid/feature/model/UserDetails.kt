/*
 * Holds a user's profile, game record, balances, invitation data and friend list as nullable
 * mutable properties that Gson fills by JSON key, and lets the object pass between Android
 * components as a Parcelable. writeToParcel and the CREATOR's createFromParcel share one binary
 * layout: fields are written and read back in the same fixed order, so the two must always change
 * together. Nullable numbers, booleans, the enum and the friend list are each preceded by an int
 * presence flag, while strings rely on Parcel's own null handling. Fields whose flag reads 0 keep
 * the null default of the no-argument constructor, except friends, which is set to null
 * explicitly.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bratatia.chaturdroid.feature.model.enums.AgeRange
import java.io.Serializable

class UserDetails(

        @Expose
        @SerializedName("id")
        var id: String? = null,

        @Expose
        @SerializedName("nickname")
        var nickname: String? = null,

        @Expose
        @SerializedName("displayName")
        var displayName: String? = null,

        @Expose
        @SerializedName("phoneNumber")
        var phoneNumber: String? = null,

        @Expose
        @SerializedName("paytmNumber")
        var paytmNumber: String? = null,

        @Expose
        @SerializedName("ageRange")
        var ageRange: AgeRange? = null,

        @Expose
        @SerializedName("byInvitation")
        var byInvitation: Boolean? = null,

        @Expose
        @SerializedName("disabled")
        var disabled: Boolean? = null,

        @Expose
        @SerializedName("points")
        var points: Long? = null,

        @Expose
        @SerializedName("status")
        var status: String? = null,

        @Expose
        @SerializedName("lang")
        var lang: String? = null,

        @Expose
        @SerializedName("photoUrl")
        var photoUrl: String? = null,

        @Expose
        @SerializedName("draws")
        var draws: Long? = null,

        @Expose
        @SerializedName("losses")
        var losses: Long? = null,

        @Expose
        @SerializedName("wins")
        var wins: Long? = null,

        @Expose
        @SerializedName("inviteCode")
        var inviteCode: String? = null,



        @Expose
        @SerializedName("challengeId")
        var challengeId: String? = null,

        @Expose
        @SerializedName("invitedPhoneNumber")
        var invitedPhoneNumber: String? = null,

        @Expose
        @SerializedName("fibUserCreatedTime")
        var fibUserCreatedTime: Long? = null,

        @Expose
        @SerializedName("friends")
        var friends: List<Friend>? = emptyList(),


        @Expose
        @SerializedName("ambassadorOf")
        var ambassadorOf: String? = null,


        @Expose
        @SerializedName("communityId")
        var communityId: String? = null,

        @Expose
        @SerializedName("winningsBalance")
        var winningsBalance: Double? = null,

        @Expose
        @SerializedName("coinsBalance")
        var coinsBalance: Double? = null,

        @Expose
        @SerializedName("joinCode")
        var joinCode: String? = null,

        @Expose
        @SerializedName("contestsTaken")
        var contestsTaken: List<String>? = emptyList()

) : Parcelable, Serializable {


    // Builds a debug string from a subset of the fields (no displayName, paytmNumber, record
    // counts, friends or contest list); null values print as the text null.
    override fun toString(): String {
        return "UserDetails{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", ageRange='" + ageRange + '\'' +
                ", byInvitation='" + byInvitation + '\'' +
                ", disabled='" + disabled + '\'' +
                ", points='" + points + '\'' +
                ", status='" + status + '\'' +
                ", ambassadorOf='" + ambassadorOf + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", winningsBalance='" + winningsBalance + '\'' +
                ", coinsBalance='" + coinsBalance + '\'' +
                ", lang=$lang" +
                ", photoUrl=" + photoUrl +
                '}'
    }

    // Returns 0 because nothing written to the parcel is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in declaration order; the reader in CREATOR consumes the same
    // sequence, so adding, removing or reordering a write here without the matching read shifts
    // every later field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(displayName)
        parcel.writeString(phoneNumber)
        parcel.writeString(paytmNumber)
        
        // The enum travels as its constant name behind a presence flag: 1 followed by the name, or
        // a lone 0.
        if (ageRange != null) {
            parcel.writeInt(1)
            parcel.writeString(ageRange!!.name)
        } else {
            parcel.writeInt(0)
        }
        
        // Booleans become two ints, the flag and then 1 for true or 0 for false, so null, false
        // and true stay distinct as 0, then 1,0, then 1,1.
        if (byInvitation != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (byInvitation!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        if (disabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (disabled!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        
        // Example: points 120 writes 1 then the long 120; null writes only 0, so the reader skips
        // readLong and its next read is the status string.
        if (points != null) {
            parcel.writeInt(1)
            parcel.writeLong(points!!)
        } else {
            parcel.writeInt(0)
        }
        
        parcel.writeString(status)
        parcel.writeString(lang)
        parcel.writeString(photoUrl)
        
        if (draws != null) {
            parcel.writeInt(1)
            parcel.writeLong(draws!!)
        } else {
            parcel.writeInt(0)
        }
        
        if (losses != null) {
            parcel.writeInt(1)
            parcel.writeLong(losses!!)
        } else {
            parcel.writeInt(0)
        }
        
        if (wins != null) {
            parcel.writeInt(1)
            parcel.writeLong(wins!!)
        } else {
            parcel.writeInt(0)
        }
        
        parcel.writeString(inviteCode)
        parcel.writeString(challengeId)
        parcel.writeString(invitedPhoneNumber)
        
        if (fibUserCreatedTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(fibUserCreatedTime!!)
        } else {
            parcel.writeInt(0)
        }
        
        // Layout is flag, count, then each Friend as a Parcelable (class name, then its own parcel form).
        if (friends != null) {
            parcel.writeInt(1)
            // The count must come before the items because the reader sizes its loop from it; a
            // list of two friends writes 1, 2, then two Parcelables.
            parcel.writeInt(friends!!.size)
            friends!!.forEach { parcel.writeParcelable(it, 0) }
        } else {
            parcel.writeInt(0)
        }
        
        parcel.writeString(ambassadorOf)
        parcel.writeString(communityId)
        
        if (winningsBalance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(winningsBalance!!)
        } else {
            parcel.writeInt(0)
        }
        
        if (coinsBalance != null) {
            parcel.writeInt(1)
            parcel.writeDouble(coinsBalance!!)
        } else {
            parcel.writeInt(0)
        }
        
        parcel.writeString(joinCode)
        // writeStringList handles null itself by writing a -1 length, which createStringArrayList
        // turns back into null, so no presence flag is needed.
        parcel.writeStringList(contestsTaken)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {
            override fun createFromParcel(parcel: Parcel): UserDetails {
                // Starts from the all-defaults instance and overwrites each property in the exact
                // order writeToParcel produced.
                return UserDetails().apply {
                    id = parcel.readString()
                    nickname = parcel.readString()
                    displayName = parcel.readString()
                    phoneNumber = parcel.readString()
                    paytmNumber = parcel.readString()
                    
                    if (parcel.readInt() != 0) {
                        // valueOf throws IllegalArgumentException if the name matches no AgeRange
                        // constant, so the reader's AgeRange must contain every name the writer
                        // can send.
                        ageRange = AgeRange.valueOf(parcel.readString()!!)
                    }
                    
                    if (parcel.readInt() != 0) {
                        // Only the second int carries the value; any nonzero value reads as true.
                        byInvitation = parcel.readInt() != 0
                    }
                    
                    if (parcel.readInt() != 0) {
                        disabled = parcel.readInt() != 0
                    }
                    
                    if (parcel.readInt() != 0) {
                        points = parcel.readLong()
                    }
                    
                    status = parcel.readString()
                    lang = parcel.readString()
                    photoUrl = parcel.readString()
                    
                    if (parcel.readInt() != 0) {
                        draws = parcel.readLong()
                    }
                    
                    if (parcel.readInt() != 0) {
                        losses = parcel.readLong()
                    }
                    
                    if (parcel.readInt() != 0) {
                        wins = parcel.readLong()
                    }
                    
                    inviteCode = parcel.readString()
                    challengeId = parcel.readString()
                    invitedPhoneNumber = parcel.readString()
                    
                    if (parcel.readInt() != 0) {
                        fibUserCreatedTime = parcel.readLong()
                    }
                    
                    // An absent flag sets friends to null explicitly, so a list written as null
                    // does not come back as the constructor's empty list.
                    if (parcel.readInt() != 0) {
                        val listSize = parcel.readInt()
                        val friendList = ArrayList<Friend>(listSize)
                        for (i in 0 until listSize) {
                            // Friend's class loader lets readParcelable resolve the class name
                            // that writeParcelable wrote; the !! throws a NullPointerException if
                            // an entry reads back as null.
                            friendList.add(parcel.readParcelable(Friend::class.java.classLoader)!!)
                        }
                        friends = friendList
                    } else {
                        friends = null
                    }
                    
                    ambassadorOf = parcel.readString()
                    communityId = parcel.readString()
                    
                    if (parcel.readInt() != 0) {
                        winningsBalance = parcel.readDouble()
                    }
                    
                    if (parcel.readInt() != 0) {
                        coinsBalance = parcel.readDouble()
                    }
                    
                    joinCode = parcel.readString()
                    contestsTaken = parcel.createStringArrayList()
                }
            }
            
            // Required by Parcelable.Creator for building typed arrays; every slot starts out
            // null.
            override fun newArray(size: Int): Array<UserDetails?> = arrayOfNulls(size)
        }
    }
}
