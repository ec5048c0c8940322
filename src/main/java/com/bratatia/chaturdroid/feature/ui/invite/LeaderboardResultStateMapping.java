package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.api.Status;

/**
 * Maps each {@link Status} constant to its case label for switch statements.
 */
public final class LeaderboardResultStateMapping {
  /**
   * Sized by Status.values().length and filled by ordinal. A constant missing here maps to 0,
   * which none of the labels 1 to 4 matches.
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
