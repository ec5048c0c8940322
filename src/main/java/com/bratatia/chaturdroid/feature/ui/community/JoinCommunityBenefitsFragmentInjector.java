package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Targets JoinCommunityBenefitsFragment, not JoinCommunityFragment. The value is stored unchecked.
 */
public final class JoinCommunityBenefitsFragmentInjector {
  public static void injectHomeFactory(JoinCommunityBenefitsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
