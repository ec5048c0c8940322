/*
 * Stores the given factory in the activity's viewModelFactory field, unchecked.
 */
package com.bratatia.chaturdroid.feature.ui.signup;

public final class UserDetailsActivityInjector {
  public static void injectSignupFactory(UserDetailsActivity instance,
      UserDetailsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
