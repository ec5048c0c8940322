/*
 * Writes the given leaderboard factory into the leaderBoardVMFactory field of a
 * ContestTakenDetailActivity; the method returns nothing and checks nothing.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details;

import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory;

public final class ContestTakenDetailMembersInjector {
  public static void injectLeaderBoardViewModelFactory(ContestTakenDetailActivity instance,
      LeaderBoardViewModelFactory leaderBoardVMFactory) {
    instance.leaderBoardVMFactory = leaderBoardVMFactory;
  }
}
