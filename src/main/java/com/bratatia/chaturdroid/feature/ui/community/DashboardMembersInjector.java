package com.bratatia.chaturdroid.feature.ui.community;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.leaderboard.LeaderBoardViewModelFactory;

/**
 * Both setters write CommunityLeaderBoardFragment fields independently. Either may be called
 * first, and a field whose setter is not called keeps its value.
 */
public final class DashboardMembersInjector {
  public static void setHomeViewModelFactory(CommunityLeaderBoardFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void setLeaderBoardVMFactory(CommunityLeaderBoardFragment instance,
      LeaderBoardViewModelFactory leaderBoardVMFactory) {
    instance.leaderBoardVMFactory = leaderBoardVMFactory;
  }
}
