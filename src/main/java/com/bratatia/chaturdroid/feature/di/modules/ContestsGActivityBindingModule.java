package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestHomeFragment;
import dagger.android.AndroidInjector;

public abstract class ContestsGActivityBindingModule {
  /**
   * Injector subcomponent for ContestHomeFragment, a fragment despite the Activity name. Its
   * builder is seeded with the fragment instance.
   */
  public interface ContestsGActivitySubcomponent extends AndroidInjector<ContestHomeFragment> {
    abstract class ContestsGActivitySubcomponentBuilder extends AndroidInjector.Builder<ContestHomeFragment> {
    }
  }
}
