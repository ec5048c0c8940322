/*
 * Fills CommunityLeaderBoardFragment's two factory fields by direct assignment, one per method;
 * the methods are independent, so either may run first, and neither checks for null.
 */
package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory;

public final class CommunityLeaderBoardFragmentInjector {
  public static void injectHomeFactory(CommunityLeaderBoardFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  /**
   * The leaderBoardVMFactory field must be visible to this class, so it cannot be private.
   */
  public static void injectLeaderBoardViewModelFactory(CommunityLeaderBoardFragment instance,
      LeaderBoardViewModelFactory leaderBoardVMFactory) {
    instance.leaderBoardVMFactory = leaderBoardVMFactory;
  }
}
