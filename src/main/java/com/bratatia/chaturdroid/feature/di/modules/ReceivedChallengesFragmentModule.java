/*
 * Declares the Dagger Android subcomponent and its abstract builder that Dagger implements to
 * inject dependencies into each ReceivedChallengesFragment it is given.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.ReceivedChallengesFragment;
import dagger.android.AndroidInjector;

public abstract class ReceivedChallengesFragmentModule {
    public interface ReceivedChallengesFragmentSubcomponent extends AndroidInjector<ReceivedChallengesFragment> {
        abstract class Builder extends AndroidInjector.Builder<ReceivedChallengesFragment> {
        }
    }
}
