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
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status =
      new int[Status.values().length];

  static {
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
