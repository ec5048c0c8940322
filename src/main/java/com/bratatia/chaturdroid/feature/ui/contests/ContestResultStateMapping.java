package com.bratatia.chaturdroid.feature.ui.contests;

import com.bratatia.chaturdroid.feature.api.Status;

/**
 * Maps each {@link Status} constant to its case label for switch statements.
 */
public final class ContestResultStateMapping {
  /**
   * Each Status ordinal maps to a label from 1 to 4. Constants not assigned here keep 0 and fall
   * outside every label.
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
