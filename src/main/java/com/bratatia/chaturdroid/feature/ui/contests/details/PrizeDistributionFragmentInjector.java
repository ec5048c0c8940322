/*
 * Stores the given ContestsViewModelFactory in PrizeDistributionFragment.contestsVMFactory, not a
 * field named viewModelFactory, by direct assignment with no null check.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details;

import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory;

public final class PrizeDistributionFragmentInjector {
  public static void injectContestsViewModelFactory(PrizeDistributionFragment instance,
      ContestsViewModelFactory viewModelFactory) {
    instance.contestsVMFactory = viewModelFactory;
  }
}
