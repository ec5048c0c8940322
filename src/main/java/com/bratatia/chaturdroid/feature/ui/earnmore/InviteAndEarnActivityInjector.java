/*
 * Gives the invite-and-earn activity its home and invite-friends view-model factories by direct
 * field writes; the two setters are independent and may run in either order.
 */
package com.bratatia.chaturdroid.feature.ui.earnmore;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.invite.InviteFriendsViewModelFactory;

public final class InviteAndEarnActivityInjector {
  public static void injectHomeFactory(InviteAndEarnActivity instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectInviteFriendsViewModelFactory(InviteAndEarnActivity instance, InviteFriendsViewModelFactory inviteFriendsViewModelFactory) {
    // The factory is stored in friendsVMFactory, a field not named after this method.
    instance.friendsVMFactory = inviteFriendsViewModelFactory;
  }
}
