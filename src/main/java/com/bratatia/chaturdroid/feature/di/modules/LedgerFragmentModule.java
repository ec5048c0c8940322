package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.LedgerFragment;
import dagger.android.AndroidInjector;

public abstract class LedgerFragmentModule {
  /**
   * Injector subcomponent for LedgerFragment. Its builder is
   * seeded with the fragment instance.
   */
  public interface LedgerFragmentSubcomponent extends AndroidInjector<LedgerFragment> {
    abstract class Builder extends AndroidInjector.Builder<LedgerFragment> {
    }
  }
}
