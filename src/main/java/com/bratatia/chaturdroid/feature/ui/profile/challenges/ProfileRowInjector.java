package com.bratatia.chaturdroid.feature.ui.profile.challenges;

/**
 * Stores the factory in ReceivedChallengesFragment's userChallengesVMFactory field.
 */
public final class ProfileRowInjector {
  public static void setItem(ReceivedChallengesFragment instance,
      UserChallengesViewModelFactory f) {
    instance.userChallengesVMFactory = f;
  }
}
