/*
 * Dagger component scoped @Singleton and built from the database, API and Firebase modules. Its
 * single method injects the application object, and singleton-scoped providers live as long as
 * this component.
 */
package com.bratatia.chaturdroid.feature.di.component

import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication
import com.bratatia.chaturdroid.feature.di.modules.ApiModule
import com.bratatia.chaturdroid.feature.di.modules.DatabaseModule
import com.bratatia.chaturdroid.feature.di.modules.FirebaseModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [DatabaseModule::class, ApiModule::class, FirebaseModule::class])
interface AppComponent {
    fun inject(app: BratatiaQuizApplication)
}
