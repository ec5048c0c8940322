package com.bratatia.chaturdroid.feature.ui.contests;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Writes ContestHomeFragment's factory field directly. The argument is not checked.
 */
public final class ContestListStateInjector {
  public static void setHomeViewModelFactory(ContestHomeFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
