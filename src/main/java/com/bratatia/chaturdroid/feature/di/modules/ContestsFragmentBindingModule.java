package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.contests.ContestsFragment;
import dagger.android.AndroidInjector;

public abstract class ContestsFragmentBindingModule {
  /**
   * Injector subcomponent for ContestsFragment. Its builder
   * is seeded with the fragment instance.
   */
  public interface ContestsFragmentBindingSubcomponent extends AndroidInjector<ContestsFragment> {
    abstract class Builder extends AndroidInjector.Builder<ContestsFragment> {
    }
  }
}
