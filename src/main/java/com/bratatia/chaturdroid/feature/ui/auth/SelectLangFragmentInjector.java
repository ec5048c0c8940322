/*
 * Sets SelectLangFragment.authViewModelFactory by direct assignment, so that field must not be
 * private.
 */
package com.bratatia.chaturdroid.feature.ui.auth;

public final class SelectLangFragmentInjector {
  public static void injectAuthViewModelFactory(SelectLangFragment instance,
      AuthViewModelFactory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }
}
