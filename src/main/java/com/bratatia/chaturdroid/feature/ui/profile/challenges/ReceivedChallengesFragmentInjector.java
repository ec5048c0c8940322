/*
 * One static setter assigns the challenges view model factory to a ReceivedChallengesFragment,
 * replacing any factory it held.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges;

/**
 * Stores the factory in ReceivedChallengesFragment's userChallengesVMFactory field.
 */
public final class ReceivedChallengesFragmentInjector {
  public static void injectUserChallengesViewModelFactory(ReceivedChallengesFragment instance,
      UserChallengesViewModelFactory userChallengesVMFactory) {
    instance.userChallengesVMFactory = userChallengesVMFactory;
  }
}
