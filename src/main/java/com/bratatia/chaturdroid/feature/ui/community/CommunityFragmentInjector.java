/*
 * Stores the given HomeViewModelFactory in CommunityFragment.homeViewModelFactory by direct
 * assignment, with no null check; the field cannot be private.
 */
package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class CommunityFragmentInjector {
  public static void injectHomeFactory(CommunityFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
