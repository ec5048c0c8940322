package com.bratatia.chaturdroid.feature.ui.auth;

/**
 * Sets PhoneLoginFragment.factory directly, so that field cannot be private.
 */
public final class AuthFieldInjector {
  public static void setFactory(PhoneLoginFragment instance, AuthViewModelFactory factory) {
    instance.factory = factory;
  }
}
