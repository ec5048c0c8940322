/*
 * Builds two lookup arrays at class load that turn AgeRange and Status ordinals into case numbers
 * counting up from 1.
 */
package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.api.Status;
import com.bratatia.chaturdroid.feature.model.enums.AgeRange;

// Ordinal lookup tables for switches over enums.
public final class ProfileSwitchMaps {
  /**
   * Has one slot per AgeRange constant: L05_TO_08 gives 1 and L24_PLUS gives 5, while any unset
   * slot stays 0.
   */
  public static final int[] AGE_RANGE_LABELS = new int[AgeRange.values().length];

  public static final int[] STATUS_LABELS;

  static {
    AGE_RANGE_LABELS[AgeRange.L05_TO_08.ordinal()] = 1;
    AGE_RANGE_LABELS[AgeRange.L09_TO_12.ordinal()] = 2;
    AGE_RANGE_LABELS[AgeRange.L13_TO_18.ordinal()] = 3;
    AGE_RANGE_LABELS[AgeRange.L19_TO_24.ordinal()] = 4;
    AGE_RANGE_LABELS[AgeRange.L24_PLUS.ordinal()] = 5;
    // Created here rather than at its declaration, which is allowed because a static final field
    // may be assigned once in a static initializer.
    STATUS_LABELS = new int[Status.values().length];
    STATUS_LABELS[Status.LOADING.ordinal()] = 1;
    STATUS_LABELS[Status.SUCCESS.ordinal()] = 2;
    STATUS_LABELS[Status.ERROR.ordinal()] = 3;
    STATUS_LABELS[Status.COMPLETED.ordinal()] = 4;
  }
}
