package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * InviteFriendsFragment's two factories are set independently. Order does not matter, and null is
 * stored as is.
 */
public final class LeaderboardMembersInjector {
  public static void setFriendsVMFactory(InviteFriendsFragment instance,
      InviteFriendsViewModelFactory friendsVMFactory) {
    instance.friendsVMFactory = friendsVMFactory;
  }

  public static void setHomeViewModelFactory(InviteFriendsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
