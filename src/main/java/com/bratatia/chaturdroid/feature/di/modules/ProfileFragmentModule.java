/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger uses to inject
 * members into ProfileFragment instances.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.ProfileFragment;
import dagger.android.AndroidInjector;

public abstract class ProfileFragmentModule {
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}
