package com.bratatia.chaturdroid.feature.ui.home;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

/**
 * Each setter writes one dependency straight into a field of the activity, and no argument is
 * checked.
 */
public final class HomeActivityInjector {
  public static void setAnalytics(HomeActivity instance, FirebaseAnalytics f) {
    instance.firebaseAnalytics = f;
  }

  public static void setSession(HomeActivity instance, HomeViewModelFactory f) {
    instance.homeViewModelFactory = f;
  }

  public static void setRepository(HomeActivity instance, NotificationRepository f) {
    instance.notificationsRepository = f;
  }

  public static void setSignupData(HomeActivity instance, UserDetailsViewModelFactory f) {
    instance.userDetailsViewModelFactory = f;
  }

  /**
   * The LogApi argument is stored in the field named appPreferences.
   */
  public static void setSettings(HomeActivity instance, LogApi f) {
    instance.appPreferences = f;
  }
}
