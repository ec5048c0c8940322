package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.CommunityLeaderBoardFragment;
import dagger.android.AndroidInjector;

public abstract class CommunityLeaderBoardFragmentModule {
  /**
   * Injector subcomponent for CommunityLeaderBoardFragment.
   * Its builder is seeded with the fragment instance.
   */
  public interface CommunityLeaderBoardFragmentSubcomponent extends AndroidInjector<CommunityLeaderBoardFragment> {
    abstract class Builder extends AndroidInjector.Builder<CommunityLeaderBoardFragment> {
    }
  }
}
