package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.api.UserApi;

/**
 * Used by provideInstance after construction. newInviteFriendsViewModel leaves userApi unset.
 */
public final class InviteFriendsViewModelInjector {
  public static void injectUserApi(InviteFriendsViewModel instance, UserApi userApi) {
    instance.userApi = userApi;
  }
}
