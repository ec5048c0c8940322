/*
 * Fills ContestsFragment's homeViewModelFactory and contestsVMFactory by direct assignment, one
 * per method; the two calls are independent and neither checks for null, so neither field may be
 * private.
 */
package com.bratatia.chaturdroid.feature.ui.contests;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class ContestsFragmentInjector {
  public static void injectHomeFactory(ContestsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectContestsViewModelFactory(ContestsFragment instance,
      ContestsViewModelFactory contestsVMFactory) {
    instance.contestsVMFactory = contestsVMFactory;
  }
}
