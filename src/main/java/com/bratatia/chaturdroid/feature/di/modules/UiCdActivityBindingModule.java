package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.LedgerFragment;
import dagger.android.AndroidInjector;

public abstract class UiCdActivityBindingModule {
  /**
   * Injector subcomponent for LedgerFragment, a fragment despite the Activity name. Its builder is
   * seeded with the fragment instance.
   */
  public interface UiCdActivitySubcomponent extends AndroidInjector<LedgerFragment> {
    abstract class UiCdActivitySubcomponentBuilder extends AndroidInjector.Builder<LedgerFragment> {
    }
  }
}
