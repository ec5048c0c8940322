package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.CommunityFragment;
import dagger.android.AndroidInjector;

public abstract class CommunityFragmentModule {
  /**
   * Injector subcomponent for CommunityFragment. Its builder
   * is seeded with the fragment instance.
   */
  public interface CommunityFragmentSubcomponent extends AndroidInjector<CommunityFragment> {
    abstract class Builder extends AndroidInjector.Builder<CommunityFragment> {
    }
  }
}
