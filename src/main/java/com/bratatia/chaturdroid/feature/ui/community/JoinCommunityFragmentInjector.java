/*
 * Stores the given HomeViewModelFactory in JoinCommunityFragment.homeViewModelFactory by direct
 * assignment, unchecked; the field cannot be private.
 */
package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class JoinCommunityFragmentInjector {
  public static void injectHomeFactory(JoinCommunityFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
