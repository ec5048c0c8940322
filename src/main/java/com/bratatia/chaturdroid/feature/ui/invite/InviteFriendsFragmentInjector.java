/*
 * Puts the two view-model factories that an InviteFriendsFragment reads straight into its fields.
 * Each setter overwrites the earlier value and stores whatever it is given, including null.
 */
package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

public final class InviteFriendsFragmentInjector {
  public static void injectInviteFriendsViewModelFactory(InviteFriendsFragment instance,
      InviteFriendsViewModelFactory friendsVMFactory) {
    instance.friendsVMFactory = friendsVMFactory;
  }

  public static void injectHomeFactory(InviteFriendsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
