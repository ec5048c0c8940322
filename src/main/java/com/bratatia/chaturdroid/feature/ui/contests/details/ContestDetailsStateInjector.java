package com.bratatia.chaturdroid.feature.ui.contests.details;

import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory;

/**
 * Sets PrizeDistributionFragment's ContestsViewModelFactory by a direct field write, with no null
 * check.
 */
public final class ContestDetailsStateInjector {
  public static void setViewModelFactory(PrizeDistributionFragment instance,
      ContestsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
