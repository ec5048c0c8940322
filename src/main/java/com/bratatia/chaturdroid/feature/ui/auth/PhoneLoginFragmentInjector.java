package com.bratatia.chaturdroid.feature.ui.auth;

/**
 * Sets PhoneLoginFragment.factory directly, so that field cannot be private.
 */
public final class PhoneLoginFragmentInjector {
  public static void injectAuthViewModelFactory(PhoneLoginFragment instance, AuthViewModelFactory factory) {
    instance.authViewModelFactory = factory;
  }
}
