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
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status =
      new int[Status.values().length];

  static {
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
