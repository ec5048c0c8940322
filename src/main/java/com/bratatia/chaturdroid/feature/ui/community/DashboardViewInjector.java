package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Targets JoinCommunityFragment2, not JoinCommunityFragment. The value is stored unchecked.
 */
public final class DashboardViewInjector {
  public static void setHomeViewModelFactory(JoinCommunityFragment2 instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
