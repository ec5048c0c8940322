package com.bratatia.chaturdroid.feature.ui.ledger;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Writes CoinsFragment's factory field directly, so that field must not be private.
 */
public final class ProfileFieldInjector {
  public static void setHomeViewModelFactory(CoinsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
