package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.CommunityFragment;
import dagger.android.AndroidInjector;

public abstract class UiBaActivityBindingModule {
  /**
   * Injector subcomponent for CommunityFragment, a fragment despite the Activity name. Its builder
   * is seeded with the fragment instance.
   */
  public interface UiBaActivitySubcomponent extends AndroidInjector<CommunityFragment> {
    abstract class UiBaActivitySubcomponentBuilder extends AndroidInjector.Builder<CommunityFragment> {
    }
  }
}
