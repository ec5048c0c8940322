package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragment;
import dagger.android.AndroidInjector;

public abstract class GivenChallengesFragmentModule {
  /**
   * Injector subcomponent for GivenChallengesFragment. Its
   * builder is seeded with the fragment instance.
   */
  public interface GivenChallengesFragmentSubcomponent extends AndroidInjector<GivenChallengesFragment> {
    abstract class Builder extends AndroidInjector.Builder<GivenChallengesFragment> {
    }
  }
}
