package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.community.CommunityLeaderBoardFragment;
import dagger.android.AndroidInjector;

public abstract class UiBcActivityBindingModule {
  /**
   * Injector subcomponent for CommunityLeaderBoardFragment, a fragment despite the Activity name.
   * Its builder is seeded with the fragment instance.
   */
  public interface UiBcActivitySubcomponent extends AndroidInjector<CommunityLeaderBoardFragment> {
    abstract class UiBcActivitySubcomponentBuilder extends AndroidInjector.Builder<CommunityLeaderBoardFragment> {
    }
  }
}
