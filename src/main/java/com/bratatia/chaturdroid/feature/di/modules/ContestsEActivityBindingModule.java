package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestsFragment;
import dagger.android.AndroidInjector;

public abstract class ContestsEActivityBindingModule {
  /**
   * Injector subcomponent for ContestsFragment, a fragment despite the Activity name. Its builder
   * is seeded with the fragment instance.
   */
  public interface ContestsEActivitySubcomponent extends AndroidInjector<ContestsFragment> {
    abstract class ContestsEActivitySubcomponentBuilder extends AndroidInjector.Builder<ContestsFragment> {
    }
  }
}
