package com.bratatia.chaturdroid.feature.ui.ledger;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * WalletFragment takes three factories. Each setter writes one field and does not depend on the
 * others, so call order does not matter.
 */
public final class ProfileMembersInjector {
  public static void setHomeViewModelFactory(WalletFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void setWithdrawViewModelFactory(WalletFragment instance,
      WithdrawViewModelFactory withdrawViewModelFactory) {
    instance.withdrawViewModelFactory = withdrawViewModelFactory;
  }

  public static void setLedgerViewModelFactory(WalletFragment instance,
      LedgerViewModelFactory ledgerViewModelFactory) {
    instance.ledgerViewModelFactory = ledgerViewModelFactory;
  }
}
