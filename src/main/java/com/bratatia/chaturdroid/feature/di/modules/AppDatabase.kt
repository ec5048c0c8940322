package com.bratatia.chaturdroid.feature.di.modules

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao
import com.bratatia.chaturdroid.feature.model.Challenge

/**
 * Raising version without a Migration wipes the local tables, because the builder falls back to
 * destructive migration.
 */
@Database(
    entities = [Challenge::class, Contact::class, Notification::class],
    version = 13, exportSchema = false
)
/**
 * Converter's methods apply to every entity and DAO in this database.
 */
@TypeConverters(Converter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): NotificationDao

    abstract fun challengeDao(): ContactDao

    abstract fun questionDao(): PhoneDao
}
