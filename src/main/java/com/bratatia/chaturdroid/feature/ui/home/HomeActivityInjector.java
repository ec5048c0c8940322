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
  public static void injectFirebaseAnalytics(HomeActivity instance, FirebaseAnalytics f) {
    instance.mFirebaseAnalytics = f;
  }

  public static void injectHomeFactory(HomeActivity instance, HomeViewModelFactory f) {
    instance.homeViewModelFactory = f;
  }

  public static void injectNotificationRepository(HomeActivity instance, NotificationRepository f) {
    instance.notificationsRepository = f;
  }

  public static void injectSignupFactory(HomeActivity instance, UserDetailsViewModelFactory f) {
    instance.userDetailsViewModelFactory = f;
  }

  /**
   * The LogApi argument is stored in the field named appPreferences.
   */
  public static void injectLogApi(HomeActivity instance, LogApi f) {
    instance.appPreferences = f;
  }
}
