/*
 * Supplies the application instance and the Firebase singletons to the graph, and combines them
 * into the singleton Authenticator. The module is a class with a constructor argument, so an
 * instance must be passed in when the component is built. provideApplication is the source of the
 * application for DatabaseModule and for the Authenticator provider.
 */
package com.bratatia.chaturdroid.feature.di.modules

import android.provider.Settings
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.storage.FirebaseStorage
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FirebaseModule(private val app: BratatiaQuizApplication) {

    @Provides
    fun provideApplication(): BratatiaQuizApplication {
        return app
    }

    @Provides
    @Singleton
    fun provideFirestore(): FirebaseFirestore {
        val firebaseFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()
        // Firestore accepts new settings only before the instance is first used and throws after
        // that. This provider therefore has to run before any other Firestore access. Persistence
        // keeps a local cache for offline reads.
        firebaseFirestore.firestoreSettings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()
        return firebaseFirestore
    }

    @Singleton
    @Provides
    fun provideFirebaseStorage(): FirebaseStorage {
        return FirebaseStorage.getInstance()
    }

    @Singleton
    @Provides
    fun provideFirebaseAnalytics(app: BratatiaQuizApplication): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(app)
    }

    @Singleton
    @Provides
    fun provideFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Singleton
    @Provides
    fun provideAuthenticator(
        app: BratatiaQuizApplication,
        fbAuth: FirebaseAuth,
        fireStore: FirebaseFirestore
    ): Authenticator {
        // The per-device ANDROID_ID value is what the Authenticator receives as deviceUUID.
        val deviceUUID = Settings.Secure.getString(app.contentResolver,
     Settings.Secure.ANDROID_ID)
        return Authenticator(fbAuth, fireStore, deviceUUID)
    }
}
