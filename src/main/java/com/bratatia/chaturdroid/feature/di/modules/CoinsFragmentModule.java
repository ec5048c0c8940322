package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.ledger.CoinsFragment;
import dagger.android.AndroidInjector;

public abstract class CoinsFragmentModule {
  /**
   * Injector subcomponent for CoinsFragment. Its builder is
   * seeded with the fragment instance.
   */
  public interface CoinsFragmentSubcomponent extends AndroidInjector<CoinsFragment> {
    abstract class Builder extends AndroidInjector.Builder<CoinsFragment> {
    }
  }
}
