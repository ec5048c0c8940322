/*
 * Stores the given factory in the activity's userDetailViewModelFactory field, although the method
 * is named injectSignupFactory; a null argument is stored unchanged.
 */
package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

public final class UseInviteCodeActivityInjector {
  public static void injectSignupFactory(UseInviteCodeActivity instance,
      UserDetailsViewModelFactory userDetailViewModelFactory) {
    instance.userDetailViewModelFactory = userDetailViewModelFactory;
  }
}
