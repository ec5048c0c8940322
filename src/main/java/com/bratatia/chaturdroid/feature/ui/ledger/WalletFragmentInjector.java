/*
 * Fills a WalletFragment's three view-model factory fields (home, withdraw and ledger), with one
 * setter for each. The setters touch separate fields, so they can run in any order, and none
 * checks for null.
 */
package com.bratatia.chaturdroid.feature.ui.ledger;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class WalletFragmentInjector {
  public static void injectHomeFactory(WalletFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectWithdrawViewModelFactory(WalletFragment instance,
      WithdrawViewModelFactory withdrawViewModelFactory) {
    instance.withdrawViewModelFactory = withdrawViewModelFactory;
  }

  public static void injectLedgerViewModelFactory(WalletFragment instance,
      LedgerViewModelFactory ledgerViewModelFactory) {
    instance.ledgerViewModelFactory = ledgerViewModelFactory;
  }
}
