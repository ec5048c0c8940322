/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into SplashActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.SplashActivity;
import dagger.android.AndroidInjector;

public abstract class SplashActivityModule {
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
