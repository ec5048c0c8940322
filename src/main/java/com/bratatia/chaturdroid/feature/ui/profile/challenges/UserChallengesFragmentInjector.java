/*
 * A single static setter assigns the challenges factory to a UserChallengesFragment; repeated
 * calls simply overwrite the field.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges;

/**
 * Stores the factory in UserChallengesFragment's userChallengesVMFactory field.
 */
public final class UserChallengesFragmentInjector {
  public static void injectUserChallengesViewModelFactory(UserChallengesFragment instance, UserChallengesViewModelFactory userChallengesVMFactory) {
    instance.userChallengesVMFactory = userChallengesVMFactory;
  }
}
