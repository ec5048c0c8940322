/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into HomeActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.home.HomeActivity;
import dagger.android.AndroidInjector;

public abstract class HomeActivityModule {
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
