/*
 * Assigns the supplied ContestsViewModelFactory to the contestsVMFactory field of a
 * ContestResultActivity, with no check on either argument.
 */
package com.bratatia.chaturdroid.feature.ui.contests;

public final class ContestResultMembersInjector {
  public static void injectContestsViewModelFactory(ContestResultActivity instance,
      ContestsViewModelFactory contestsVMFactory) {
    instance.contestsVMFactory = contestsVMFactory;
  }
}
