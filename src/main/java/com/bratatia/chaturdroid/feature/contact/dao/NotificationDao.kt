/*
 * Room DAO for the notifications table. It has bulk replace-insert, a full read and a latest
 * lookup, plus paged reads that put unread rows first or return unread rows only. It also sets the
 * read flag on one row or on every row and counts rows by read state.
 */
package com.bratatia.chaturdroid.feature.contact.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bratatia.chaturdroid.feature.notification.NotificationsEntity
import io.reactivex.Single

@Dao
abstract class NotificationDao : BaseDao<NotificationsEntity>() {
    @Query("SELECT * FROM notifications")
    abstract fun getAllNotifications(): List<NotificationsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(notifications: List<NotificationsEntity>)

    /**
     * Returns null on an empty table. In descending order SQLite puts rows with a null
     * creationTime last.
     */
    @Query("SELECT * FROM notifications ORDER BY creationTime DESC LIMIT 1")
    abstract fun getLatestNotification():NotificationsEntity?

    @Query("select * from notifications ORDER BY isRead,creationTime DESC limit :limit offset :offset")
    abstract fun getNotificationsPage(limit: Int, offset: Int): Single<List<NotificationsEntity>>

    /**
     * Room stores Boolean isRead as 0 or 1, so 0 means unread.
     */
    @Query("select * from notifications WHERE isRead = 0 ORDER BY creationTime DESC limit :limit offset :offset")
    abstract fun getUnreadNotificationsPage(limit: Int, offset: Int): Single<List<NotificationsEntity>>

    /**
     * seen defaults to true; passing null writes NULL, which neither the unread page nor
     * getSeenCount(false) matches.
     */
    @Query("update notifications set isRead = :seen where id = :id")
    abstract fun markSeen(id:Long,seen:Boolean? = true)

    @Query("update notifications set isRead = :seen")
    abstract fun markAllSeen(seen:Boolean? = true)

    /**
     * The default false counts unread rows. SQLite column names ignore case, so isread matches
     * isRead.
     */
    @Query("select count(*) from notifications where isread = :seen")
    abstract fun getSeenCount(seen:Boolean? = false):Int?

}
