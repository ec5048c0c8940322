package com.bratatia.chaturdroid.feature.ui.challenge;

import com.bratatia.chaturdroid.feature.api.Status;

/**
 * Maps each {@link Status} constant to its case label for switch statements.
 */
public final class ChallengeResultStateMapping {
  /**
   * Labels are keyed by ordinal when the class loads, so reordering Status keeps them right. A
   * newly added constant defaults to 0.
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
