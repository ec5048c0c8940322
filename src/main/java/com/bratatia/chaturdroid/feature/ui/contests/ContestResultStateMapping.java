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
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status =
      new int[Status.values().length];

  static {
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
