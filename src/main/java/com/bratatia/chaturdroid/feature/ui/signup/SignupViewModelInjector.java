/*
 * Writes a UserApi into the userApi field of a SignupViewModel that already exists. create calls
 * it right after construction.
 */
package com.bratatia.chaturdroid.feature.ui.signup;

import com.bratatia.chaturdroid.feature.api.UserApi;

public final class SignupViewModelInjector {
  public static void injectUserApi(SignupViewModel instance, UserApi userApi) {
    instance.userApi = userApi;
  }
}
