/*
 * Row of contactAccount and JSON shape of a contact; Moshi field names equal the column names, so
 * one object serves parsing and storage.
 */
package com.bratatia.chaturdroid.feature.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * id is the primary key and also carries a unique index; the non-unique name index serves the
 * DAO's name-ordered queries.
 */
@Entity(tableName = "contactAccount", indices = [Index(value = ["id"], unique = true), Index(value = ["name"], unique = false)])
data class ContactEntity constructor(
        @PrimaryKey
        @Json(name = "id")
        @ColumnInfo(name = "id")
        val contactId: String,
        @Json(name = "name")
        @ColumnInfo(name = "name")
        val name: String? = null,
        @Json(name = "photoUri")
        @ColumnInfo(name = "photoUri")
        val photoUri: String? = null,
        @Json(name = "phone_number")
        @ColumnInfo(name = "phone_number")
        val phoneNumber: String? = null) : Serializable
