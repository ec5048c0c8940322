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
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status =
      new int[Status.values().length];

  static {
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
