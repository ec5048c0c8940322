/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into a UserChallengesFragment instance.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesFragment;
import dagger.android.AndroidInjector;

public abstract class UserChallengesFragmentModule {
    public interface UserChallengesFragmentSubcomponent extends AndroidInjector<UserChallengesFragment> {
        abstract class Builder extends AndroidInjector.Builder<UserChallengesFragment> {
        }
    }
}
