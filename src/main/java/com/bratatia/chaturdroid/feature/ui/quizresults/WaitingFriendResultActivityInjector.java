/*
 * Writes the user-challenges view-model factory into the waiting activity's
 * userChallengesVMFactory field, with no null check.
 */
package com.bratatia.chaturdroid.feature.ui.quizresults;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;

public final class WaitingFriendResultActivityInjector {
  public static void injectUserChallengesViewModelFactory(WaitingFriendResultActivity instance,
      UserChallengesViewModelFactory userChallengesViewModelFactory) {
    instance.userChallengesVMFactory = userChallengesViewModelFactory;
  }
}
