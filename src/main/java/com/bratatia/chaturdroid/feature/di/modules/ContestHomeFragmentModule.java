package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragment;
import dagger.android.AndroidInjector;

public abstract class ContestHomeFragmentModule {
  /**
   * Injector subcomponent for ContestHomeFragment. Its
   * builder is seeded with the fragment instance.
   */
  public interface ContestHomeFragmentSubcomponent extends AndroidInjector<ContestHomeFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContestHomeFragment> {
    }
  }
}
