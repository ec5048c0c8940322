package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.api.Status;
import com.bratatia.chaturdroid.feature.model.enums.AgeRange;

// Ordinal lookup tables for switches over enums.
public final class ProfileSwitchMaps {
  /**
   * Sized by the constant count. Any slot not set stays 0, which none of the values 1 to 5 match.
   */
  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange = new int[AgeRange.values().length];

  public static final int[] $SwitchMap$com$bratatia$chaturdroid$feature$api$Status;

  static {
    // Values follow case order. If L05_TO_08 had ordinal 2, slot 2 would hold 1.
    $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange[AgeRange.L05_TO_08.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange[AgeRange.L09_TO_12.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange[AgeRange.L13_TO_18.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange[AgeRange.L19_TO_24.ordinal()] = 4;
    $SwitchMap$com$bratatia$chaturdroid$feature$model$enums$AgeRange[AgeRange.L24_PLUS.ordinal()] = 5;
    // The field is final with no initializer, so this block must assign it exactly once.
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status = new int[Status.values().length];
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.LOADING.ordinal()] = 1;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.ERROR.ordinal()] = 3;
    $SwitchMap$com$bratatia$chaturdroid$feature$api$Status[Status.COMPLETED.ordinal()] = 4;
  }
}
