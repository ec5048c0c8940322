/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into InitialSetupActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.InitialSetupActivity;
import dagger.android.AndroidInjector;

public abstract class InitialSetupActivityModule {
    public interface InitialSetupActivitySubcomponent extends AndroidInjector<InitialSetupActivity> {
        abstract class Builder extends AndroidInjector.Builder<InitialSetupActivity> {
        }
    }
}
