/*
 * Sets the UserApi on HomeViewModel's userApiService field directly; the field cannot be private.
 */
package com.bratatia.chaturdroid.feature.ui.home;

import com.bratatia.chaturdroid.feature.api.UserApi;

public final class HomeViewModelInjector {
  public static void injectUserApi(HomeViewModel instance, UserApi userApi) {
    instance.userApiService = userApi;
  }
}
