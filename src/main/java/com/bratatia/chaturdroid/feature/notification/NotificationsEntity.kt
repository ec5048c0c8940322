/*
 * Room row of the notifications table and Moshi JSON shape of a notification, with JSON names
 * equal to column names. The defaults make a new object unread and timestamped at construction
 * unless the caller supplies values.
 */
package com.bratatia.chaturdroid.feature.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import java.io.Serializable

/** The callers' name for the entity. */
typealias NotificationEntity = NotificationsEntity

/**
 * id is a single Long primary key stored as INTEGER. SQLite therefore gives a row inserted with a
 * null id the next rowid, and the REPLACE insert overwrites any row with an equal id. creationTime
 * and endTime each call System.currentTimeMillis() separately, so the two defaults can differ by a
 * millisecond. isRead defaults to false, which is the state that getUnreadNotificationsPage and
 * getSeenCount's default count.
 */
@Entity(tableName = "notifications")
data class NotificationsEntity constructor(
        @PrimaryKey
        @Json(name = "id")
        @ColumnInfo(name = "id")
        val id: Long? = null,
        @Json(name = "title")
        @ColumnInfo(name = "title")
        val title: String,
        @Json(name = "message")
        @ColumnInfo(name = "message")
        val message: String? = null,
        @Json(name = "data")
        @ColumnInfo(name = "data")
        val data: String? = null,
        @Json(name = "type")
        @ColumnInfo(name = "type")
        val type: String? = null,
        @Json(name = "isRead")
        @ColumnInfo(name = "isRead")
        val isRead: Boolean = false,
        @Json(name = "imgUrl")
        @ColumnInfo(name = "imgUrl")
        val imgUrl: String? = null,
        @Json(name = "creationTime")
        @ColumnInfo(name = "creationTime")
        val creationTime: Long? = System.currentTimeMillis(),
        @Json(name = "endTime")
        @ColumnInfo(name = "endTime")
        val endTime: Long? = System.currentTimeMillis(),
        @Json(name = "minVersionCode")
        @ColumnInfo(name = "minVersionCode")
        val minVersionCode:Long? = null,
        @Json(name = "maxVersionCode")
        @ColumnInfo(name = "maxVersionCode")
        val maxVersionCode:Long? = null): Serializable
