/*
 * Builds the Room database once per component and exposes its three DAOs as bindings. The DAO
 * providers are unscoped, but each one reads from the singleton AppDatabase, so every DAO comes
 * from the same database.
 */
package com.bratatia.chaturdroid.feature.di.modules

import androidx.room.Room
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DatabaseModule {
    /**
     * One AppDatabase for the whole graph, so every DAO shares its connection and change notifications.
     */
    @Provides
    @Singleton
    fun provideDatabase(app: BratatiaQuizApplication)
        : AppDatabase {
        // fallbackToDestructiveMigration drops and recreates the tables when there is no migration
        // path to version 4. All locally stored contacts, phones and notifications are lost when
        // that happens.
        return Room.databaseBuilder(
            app,
            AppDatabase::class.java,
            "bratatiaQuiz_db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun provideContactDao(db: AppDatabase): ContactDao {
        return db.contactDao()
    }

    @Provides
    fun providePhoneDao(db: AppDatabase): PhoneDao {
        return db.phoneDao()
    }

    @Provides
    fun provideNotificationDao(db: AppDatabase): NotificationDao {
        return db.notificationDao()
    }
}
