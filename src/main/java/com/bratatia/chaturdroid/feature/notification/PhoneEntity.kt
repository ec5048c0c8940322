/*
 * Room row and Moshi JSON shape of one phone number that belongs to a contact; contactId links it
 * to contactAccount.id.
 */
package com.bratatia.chaturdroid.feature.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The phoneNumber index backs getPhoneByNumber, and the contactId index backs the relation that
 * fills UserNameAndAllPhones.phones.
 */
@Entity(tableName = "contactPhone", 
        indices = [Index(value = ["id"], unique = true), 
                    Index(value = ["phoneNumber"]), 
                    Index(value = ["contactId"])]
    )
/**
 * No foreign key is declared, so deleting a contact leaves its phone rows in place, and contactId
 * may name a contact that doesn't exist.
 */
data class PhoneEntity constructor(
        @PrimaryKey
        @Json(name = "id")
        @ColumnInfo(name = "id")
        val id: String,

        @Json(name = "contactId")
        @ColumnInfo(name = "contactId")
        val contactId: String,

        @Json(name = "phoneNumber")
        @ColumnInfo(name = "phoneNumber")
        val phoneNumber: String,

        @Json(name = "regionCode")
        @ColumnInfo(name = "regionCode")
        val regionCode:String?=null,

        @Json(name = "bratatiaId")
        @ColumnInfo(name = "bratatiaId")
        val bratatiaId:String?=null,

        @Json(name = "type")
        @ColumnInfo(name = "type")
        val type: String? = null) : Serializable
