/*
 * Hands a LedgerFragment its LedgerViewModelFactory by assigning the field directly, replacing any
 * earlier value.
 */
package com.bratatia.chaturdroid.feature.ui.ledger;

public final class LedgerFragmentInjector {
  public static void injectLedgerViewModelFactory(LedgerFragment instance,
      LedgerViewModelFactory ledgerViewModelFactory) {
    instance.ledgerViewModelFactory = ledgerViewModelFactory;
  }
}
