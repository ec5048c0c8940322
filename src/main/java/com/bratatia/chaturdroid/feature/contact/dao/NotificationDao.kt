package com.bratatia.chaturdroid.feature.contact.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bratatia.chaturdroid.feature.notification.NotificationsEntity
import io.reactivex.Single

@Dao
abstract class NotificationDao : BaseDao<NotificationsEntity>() {
    @Query("SELECT * FROM NOTIFICATIONS")
    abstract fun getAllNotifications(): List<NotificationsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(user: List<NotificationsEntity>)

    /**
     * Newest by creationTime; in SQLite a null creationTime sorts last here.
     */
    @Query("SELECT * FROM NOTIFICATIONS ORDER BY creationTime DESC LIMIT 1")
    abstract fun getLatestNotification():NotificationsEntity

    /**
     * Unread first (isRead 0 before 1); DESC applies only to creationTime within each group.
     */
    @Query("select * from NOTIFICATIONS ORDER BY isRead,creationTime DESC limit (:page-1)*:pageSize,:pageSize")
    abstract fun getNotificationsPage(page: Int, pageSize: Int): Single<List<NotificationsEntity>>

    @Query("select * from NOTIFICATIONS WHERE isRead = 0 ORDER BY creationTime DESC limit (:page-1)*:pageSize,:pageSize")
    abstract fun getUnreadNotificationsPage(page: Int, pageSize: Int): Single<List<NotificationsEntity>>

    /**
     * Boolean is stored as 0 or 1; the default marks the row read.
     */
    @Query("update NOTIFICATIONS set isRead = :seen where id = :id")
    abstract fun markAnnouncementSeen(id:Long,seen:Boolean? = true)

    /**
     * No WHERE clause, so every row is updated.
     */
    @Query("update NOTIFICATIONS set isRead = :seen")
    abstract fun markAllSeen(seen:Boolean? = true)

    /**
     * The default counts unread rows; isread matches isRead because SQLite column names ignore
     * case.
     */
    @Query("select count(*) from NOTIFICATIONS where isread = :seen")
    abstract fun notificationSeenCount(seen:Boolean? = false):Int?

}
