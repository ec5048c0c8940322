package com.bratatia.chaturdroid.feature.ui.signup;

/**
 * Stores the factory in UserDetailsActivity's viewModelFactory field.
 */
public final class UserDetailsActivityInjector {
  public static void setUserDetails(UserDetailsActivity instance,
      UserDetailsViewModelFactory f) {
    instance.viewModelFactory = f;
  }
}
