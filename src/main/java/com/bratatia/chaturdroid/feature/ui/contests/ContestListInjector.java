package com.bratatia.chaturdroid.feature.ui.contests;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * ContestsFragment gets two factories through separate setters. Neither depends on the other being
 * set first.
 */
public final class ContestListInjector {
  public static void setHomeViewModelFactory(ContestsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void setContestsVMFactory(ContestsFragment instance,
      ContestsViewModelFactory contestsVMFactory) {
    instance.contestsVMFactory = contestsVMFactory;
  }
}
