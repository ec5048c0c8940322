package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Targets JoinCommunityFragment2, not JoinCommunityFragment. The value is stored unchecked.
 */
public final class JoinCommunityFragment2Injector {
  public static void injectHomeFactory(JoinCommunityFragment2 instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
