/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into ProfileEditFragment.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.ProfileEditFragment;
import dagger.android.AndroidInjector;

public abstract class ProfileEditFragmentModule {
    public interface ProfileEditFragmentSubcomponent extends AndroidInjector<ProfileEditFragment> {
        abstract class Builder extends AndroidInjector.Builder<ProfileEditFragment> {
        }
    }
}
