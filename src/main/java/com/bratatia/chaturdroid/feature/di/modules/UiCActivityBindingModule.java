package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragment;
import dagger.android.AndroidInjector;

public abstract class UiCActivityBindingModule {
  /**
   * Injector subcomponent for CoinsFragment, a fragment despite the Activity name. Its builder is
   * seeded with the fragment instance.
   */
  public interface UiCActivitySubcomponent extends AndroidInjector<CoinsFragment> {
    abstract class UiCActivitySubcomponentBuilder extends AndroidInjector.Builder<CoinsFragment> {
    }
  }
}
