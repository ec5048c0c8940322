package com.bratatia.chaturdroid.feature.ui.profile.challenges;

/**
 * Stores the factory in UserChallengesFragment's viewModelFactory field.
 */
public final class ProfileHeaderInjector {
  public static void setItem(UserChallengesFragment instance, UserChallengesViewModelFactory f) {
    instance.viewModelFactory = f;
  }
}
