package com.bratatia.chaturdroid.feature.ui.auth;

/**
 * Sets PhoneLoginFragment.authViewModelFactory directly, so that field cannot be private.
 */
public final class PhoneLoginFragmentInjector {
  public static void injectAuthViewModelFactory(PhoneLoginFragment instance, AuthViewModelFactory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }
}
