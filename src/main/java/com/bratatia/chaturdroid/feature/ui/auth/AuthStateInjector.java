package com.bratatia.chaturdroid.feature.ui.auth;

/**
 * Assigns the factory to SelectLangFragment with no check, so null is stored as is.
 */
public final class AuthStateInjector {
  public static void setAuthViewModelFactory(SelectLangFragment instance,
      AuthViewModelFactory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }
}
