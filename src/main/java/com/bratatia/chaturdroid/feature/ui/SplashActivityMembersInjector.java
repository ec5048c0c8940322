/*
 * Static setters that write collaborators straight into fields of a given SplashActivity; each
 * method assigns one field, and the three calls do not depend on one another.
 */
package com.bratatia.chaturdroid.feature.ui;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.ui.auth.AuthViewModelFactory;

public final class SplashActivityMembersInjector {
  public static void injectLogApi(SplashActivity instance, LogApi logApi) {
    instance.logApi = logApi;
  }

  public static void injectAuthViewModelFactory(SplashActivity instance, AuthViewModelFactory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }

  /**
   * Stores the argument as given, null included, because nothing here checks it.
   */
  public static void injectFirebaseAnalytics(SplashActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
