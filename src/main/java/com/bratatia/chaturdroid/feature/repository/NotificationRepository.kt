/*
 * Wraps NotificationDao for announcements and notifications. Two paged reads are exposed as
 * streams that log each emission, while inserts, deletes, seen-marking and counts go straight to
 * the DAO.
 */
package com.bratatia.chaturdroid.feature.repository

import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import io.reactivex.Observable

/**
 * The two paged queries return Observable streams with a logger attached. Every other method calls the DAO
 * directly on the caller's thread.
 */
class NotificationRepository(private val notificationDao: NotificationDao) {

    fun queryAnnouncements(limit: Int, offset: Int) : Observable<List<NotificationEntity>> {
        return notificationDao.getNotificationsPage(limit, offset)
            .toObservable()
            .doOnNext(AnnouncementsLogger)
    }

    fun queryNotifications(limit: Int, offset: Int) : Observable<List<NotificationEntity>> {
        return notificationDao.getUnreadNotificationsPage(limit, offset)
            .toObservable()
            .doOnNext(NotificationsLogger)
    }

    fun deleteNotification(id: Long){
        // Builds a placeholder entity that carries only the id and an empty title, so the delete
        // depends on the id alone.
        notificationDao.delete(NotificationEntity(id, title = ""))
    }

    fun insertNotification(notificationEntity: NotificationEntity){
        notificationDao.insert(notificationEntity)
    }

    fun insertAnnouncements(announcements: List<NotificationEntity>){
        notificationDao.insertAll(announcements)
    }

    fun updateNotification(notificationEntity: NotificationEntity){
        // The id must be non-null; an entity without an id throws here before the DAO is reached.
        notificationDao.markSeen(notificationEntity.id!!)
    }

    fun clearAnnouncements(){
        // Nothing is deleted; the DAO's markAllSeen is called instead.
        notificationDao.markAllSeen()
    }

    fun getAnnouncements() : List<NotificationEntity>{
        return notificationDao.getAllNotifications()
    }

    fun countAnnouncements() : Int?{
        // Returns the DAO's seen count, and a null result passes through unchanged.
        return notificationDao.getSeenCount()
    }

    fun getLatestNotification() : NotificationEntity?{
        return notificationDao.getLatestNotification()
    }
}
