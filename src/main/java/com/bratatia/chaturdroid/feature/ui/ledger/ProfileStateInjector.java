package com.bratatia.chaturdroid.feature.ui.ledger;

/**
 * Sets LedgerFragment's factory by direct assignment. Null is stored as is.
 */
public final class ProfileStateInjector {
  public static void setLedgerViewModelFactory(LedgerFragment instance,
      LedgerViewModelFactory ledgerViewModelFactory) {
    instance.ledgerViewModelFactory = ledgerViewModelFactory;
  }
}
