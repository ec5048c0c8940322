/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into UserDetailsActivity.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsActivity;
import dagger.android.AndroidInjector;

public abstract class UserDetailsActivityModule {
    public interface UserDetailsActivitySubcomponent extends AndroidInjector<UserDetailsActivity> {
        abstract class Builder extends AndroidInjector.Builder<UserDetailsActivity> {
        }
    }
}
