/*
 * Indexes by Status ordinal to give case numbers 1 to 4; because the array is filled from runtime
 * ordinals, reordering Status keeps lookups correct.
 */
package com.bratatia.chaturdroid.feature.ui.signup;

import com.bratatia.chaturdroid.feature.api.Status;

// Ordinal lookup table for switches over Status.
public final class SignupSwitchMaps {
  public static final int[] STATUS_LABELS = new int[Status.values().length];

  static {
    STATUS_LABELS[Status.LOADING.ordinal()] = 1;
    STATUS_LABELS[Status.SUCCESS.ordinal()] = 2;
    STATUS_LABELS[Status.ERROR.ordinal()] = 3;
    STATUS_LABELS[Status.COMPLETED.ordinal()] = 4;
  }
}
