/*
 * Puts the UserDetailsViewModelFactory into a JoinedFriendsFragment's viewModelFactory field. A
 * later call replaces it.
 */
package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

public final class JoinedFriendsFragmentInjector {
  public static void injectSignupFactory(JoinedFriendsFragment instance,
      UserDetailsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
