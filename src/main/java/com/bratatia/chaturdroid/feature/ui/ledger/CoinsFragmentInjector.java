/*
 * Gives a CoinsFragment its HomeViewModelFactory by writing the homeViewModelFactory field
 * directly, with no null check. Repeated calls overwrite it.
 */
package com.bratatia.chaturdroid.feature.ui.ledger;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class CoinsFragmentInjector {
  public static void injectHomeFactory(CoinsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
