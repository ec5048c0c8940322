package com.bratatia.chaturdroid.feature.ui.ledger;

import com.bratatia.chaturdroid.feature.api.Status;

/**
 * Maps each {@link Status} constant to its case label for switch statements.
 */
public final class ProfileResultStateMapping {
  /**
   * Sized from Status.values() and filled by ordinal. Any Status constant not listed keeps 0,
   * which matches none of the labels 1 to 4.
   */
  public static final int[] STATUS_LABELS =
      new int[Status.values().length];

  static {
    STATUS_LABELS[Status.LOADING.ordinal()] = 1;
    STATUS_LABELS[Status.SUCCESS.ordinal()] = 2;
    STATUS_LABELS[Status.ERROR.ordinal()] = 3;
    STATUS_LABELS[Status.COMPLETED.ordinal()] = 4;
  }
}
