/*
 * Room database over the contact, phone and notification entity tables. Room generates the
 * implementation, and each abstract getter returns the DAO for those tables.
 */
package com.bratatia.chaturdroid.feature.di.modules

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao
import com.bratatia.chaturdroid.feature.notification.ContactEntity
import com.bratatia.chaturdroid.feature.notification.NotificationsEntity
import com.bratatia.chaturdroid.feature.notification.PhoneEntity

/**
 * Raising the version without a migration relies on the destructive fallback set in
 * DatabaseModule. exportSchema = false means no schema file is written.
 */
@Database(
    entities = [ContactEntity::class, PhoneEntity::class, NotificationsEntity::class],
    version = 4, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    abstract fun contactDao(): ContactDao

    abstract fun phoneDao(): PhoneDao
}
