package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.GivenChallengesFragment;
import dagger.android.AndroidInjector;

public abstract class ProfileCActivityBindingModule {
  /**
   * Injector subcomponent for GivenChallengesFragment, a fragment despite the Activity name. Its
   * builder is seeded with the fragment instance.
   */
  public interface ProfileCActivitySubcomponent extends AndroidInjector<GivenChallengesFragment> {
    abstract class ProfileCActivitySubcomponentBuilder extends AndroidInjector.Builder<GivenChallengesFragment> {
    }
  }
}
