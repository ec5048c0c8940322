/*
 * One static method assigns the supplied factory directly to the activity's authViewModelFactory
 * field, without checking either argument.
 */
package com.bratatia.chaturdroid.feature.ui.auth;

public final class InitialSetupActivityMembersInjector {
  public static void injectAuthViewModelFactory(InitialSetupActivity instance,
      AuthViewModelFactory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }
}
