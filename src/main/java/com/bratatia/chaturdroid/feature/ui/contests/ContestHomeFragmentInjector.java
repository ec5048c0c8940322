/*
 * Stores the given HomeViewModelFactory in ContestHomeFragment.homeViewModelFactory by direct
 * assignment, unchecked; the field cannot be private.
 */
package com.bratatia.chaturdroid.feature.ui.contests;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class ContestHomeFragmentInjector {
  public static void injectHomeFactory(ContestHomeFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
