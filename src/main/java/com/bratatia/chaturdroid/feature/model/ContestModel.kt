/*
 * Holds one contest read from JSON through Gson's serialized names and passes it between Android
 * components as a Parcel. writeToParcel writes the fields in a fixed order, putting an int flag
 * before each nullable boolean, map, ruleset or count. Creator.createFromParcel reads them back in
 * that same order, so the two methods must change together. Nested questions and the ruleset are
 * written and read by their own classes' parcel code within this same stream.
 */
package com.bratatia.chaturdroid.feature.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Every field is nullable. Defaults such as the empty list, the empty map and the 0 counts apply
 * only when a constructor caller leaves out an argument. createFromParcel passes every argument,
 * so a null read from the parcel stays null.
 */
class ContestModel(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("coinsNeeded") var coinsNeeded: String? = null,
    @Expose @SerializedName("moneyNeeded") var moneyNeeded: String? = null,
    @Expose @SerializedName("totalPot") var totalPot: String? = null,
    @Expose @SerializedName("type") var type: String? = null,
    @Expose @SerializedName("currency") var currency: String? = null,
    @Expose @SerializedName("imgUrl") var imgUrl: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("published") var published: Boolean? = null,
    @Expose @SerializedName("paid") var paid: Boolean? = null,
    @Expose @SerializedName("supportedLangs")
    var supportedLangs: List<String>? = emptyList(),
    @Expose @SerializedName("validTill") var validTill: Date? = null,
    @Expose @SerializedName("startTime") var startTime: Date? = null,
    @Expose @SerializedName("questions")
    var questions: Map<String, List<ContestQuestion>>? = emptyMap(),
    @Expose @SerializedName("ruleset") var ruleset: ContestRuleset? = null,
    @Expose @SerializedName("distributionId") var distributionId: String? = null,
    @Expose @SerializedName("rulesetId") var rulesetId: String? = null,
    @Expose @SerializedName("maxParticipants") var maxParticipants: Long? = 0,
    @Expose @SerializedName("totalParticipants")
    var totalParticipants: Long? = 0
) : Parcelable, Serializable {

    /**
     * Built from string templates, so null fields print as null, and the nested questions and
     * ruleset print through their own toString.
     */
    override fun toString(): String {
        return "ContestModel{ " +
                "id='$id'" +
                ", coinsNeeded='$coinsNeeded'" +
                ", moneyNeeded='$moneyNeeded'" +
                ", totalPot='$totalPot'" +
                ", type='$type'" +
                ", currency='$currency'" +
                ", imgUrl='$imgUrl'" +
                ", name='$name'" +
                ", published='$published'" +
                ", supportedLangs='$supportedLangs'" +
                ", validTill='$validTill'" +
                ", startTime='$startTime'" +
                ", questions='$questions'" +
                ", ruleset='$ruleset'" +
                ", distributionId='$distributionId'" +
                ", rulesetId='$rulesetId'" +
                ", maxParticipants='$maxParticipants'" +
                ", totalParticipants='$totalParticipants'" +
                "}"
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel layout, so Creator.createFromParcel must read the
     * same fields in the same order. The flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(coinsNeeded)
        parcel.writeString(moneyNeeded)
        parcel.writeString(totalPot)
        parcel.writeString(type)
        parcel.writeString(currency)
        parcel.writeString(imgUrl)
        parcel.writeString(name)

        // A nullable boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
        // writes only 0, so all three states come back intact.
        if (published != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (published!!) 1 else 0)
        } else parcel.writeInt(0)

        if (paid != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (paid!!) 1 else 0)
        } else parcel.writeInt(0)

        parcel.writeStringList(supportedLangs)
        parcel.writeSerializable(validTill)
        parcel.writeSerializable(startTime)
        // For a map whose key en holds two questions, this writes 1, 1, en, 2 and then each
        // question's own fields. The map's iteration order decides the order of entries in the
        // parcel.
        if (questions != null) {
            parcel.writeInt(1)
            parcel.writeInt(questions!!.size)
            for ((key, value) in questions!!) {
                parcel.writeString(key)
                parcel.writeInt(value.size)
                for (question in value) {
                    question.writeToParcel(parcel, 0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (ruleset != null) {
            parcel.writeInt(1)
            ruleset!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        parcel.writeString(distributionId)
        parcel.writeString(rulesetId)

        // Counts are flagged like the booleans, so a null count stays distinct from 0.
        if (maxParticipants != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxParticipants!!)
        } else parcel.writeInt(0)

        if (totalParticipants != null) {
            parcel.writeInt(1)
            parcel.writeLong(totalParticipants!!)
        } else parcel.writeInt(0)
    }

    /**
     * The questions map is built with nullable keys and then cast to Map<String, ...>. Type
     * erasure makes that cast unchecked, so the warning is suppressed for the Creator.
     */
    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<ContestModel> {
        override fun createFromParcel(parcel: Parcel): ContestModel {
            val id = parcel.readString()
            val coinsNeeded = parcel.readString()
            val moneyNeeded = parcel.readString()
            val totalPot = parcel.readString()
            val type = parcel.readString()
            val currency = parcel.readString()
            val imgUrl = parcel.readString()
            val name = parcel.readString()

            // Reading mirrors the write. A first int of 0 means null, and no second int is read;
            // otherwise the second int gives the boolean, with any non-zero value meaning true.
            val published = if (parcel.readInt() != 0)
                parcel.readInt() != 0
            else null

            val paid = if (parcel.readInt() != 0)
                parcel.readInt() != 0
            else null

            // createStringArrayList returns null when a null list was written, so supportedLangs
            // can come back as null rather than empty.
            val supportedLangs = parcel.createStringArrayList()
            val validTill = parcel.readSerializable() as Date?
            val startTime = parcel.readSerializable() as Date?

            // Keys are taken as read, so a null key is kept rather than rejected
            val questions = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap rebuilds the entries in the order they were written, and the count
                // also serves as its initial capacity.
                LinkedHashMap<String?, List<ContestQuestion>>(size).apply {
                    repeat(size) {
                        put(
                            parcel.readString(),
                            ArrayList<ContestQuestion>().apply {
                                val qSize = parcel.readInt()
                                repeat(qSize) {
                                    // Each question reads exactly what its own writeToParcel
                                    // wrote, leaving the parcel at the next question or key.
                                    add(ContestQuestion.CREATOR.createFromParcel(parcel))
                                }
                            }
                        )
                    }
                } as Map<String, List<ContestQuestion>>
            } else null

            val ruleset = if (parcel.readInt() != 0)
                ContestRuleset.CREATOR.createFromParcel(parcel)
            else null

            val distId = parcel.readString()
            val rulesetId = parcel.readString()

            val maxParticipants = if (parcel.readInt() != 0)
                parcel.readLong()
            else null


            val totalParticipants = if (parcel.readInt() != 0)
                parcel.readLong()
            else null

            // Every argument is passed, so constructor defaults never replace the values read
            // above.
            return ContestModel(
                id = id,
                coinsNeeded = coinsNeeded,
                moneyNeeded = moneyNeeded,
                totalPot = totalPot,
                type = type,
                currency = currency,
                imgUrl = imgUrl,
                name = name,
                published = published,
                paid = paid,
                supportedLangs = supportedLangs,
                validTill = validTill,
                startTime = startTime,
                questions = questions,
                ruleset = ruleset,
                distributionId = distId,
                rulesetId = rulesetId,
                maxParticipants = maxParticipants,
                totalParticipants = totalParticipants
            )
        }

        override fun newArray(size: Int): Array<ContestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
