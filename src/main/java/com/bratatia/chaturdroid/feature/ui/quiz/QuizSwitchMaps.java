package com.bratatia.chaturdroid.feature.ui.quiz;

import com.bratatia.chaturdroid.feature.api.Status;

// Ordinal lookup table for switches over Status.
public final class QuizSwitchMaps {
  /**
   * Indexed by Status ordinal. A constant with no entry reads 0, matching none of the values 1 to
   * 4.
   */
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status = new int[Status.values().length];

  static {
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
