/*
 * One static method sets a ContestRunningActivity's runningContestModelFactory field to the given
 * factory, storing null unchecked.
 */
package com.bratatia.chaturdroid.feature.ui.contests;

public final class ContestRunningMembersInjector {
  public static void injectRunningContestViewModelFactory(ContestRunningActivity instance,
      RunningContestViewModelFactory runningContestModelFactory) {
    instance.runningContestModelFactory = runningContestModelFactory;
  }
}
