/*
 * Fills five independent fields of the home activity by plain assignment: analytics, home factory,
 * notification repository, signup factory and log API. No setter checks for null or reads another
 * field, so they may run in any order. Each field stays null until its own setter has run, so the
 * activity must not use it before then.
 */
package com.bratatia.chaturdroid.feature.ui.home;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

public final class HomeActivityInjector {
  public static void injectFirebaseAnalytics(HomeActivity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.mFirebaseAnalytics = firebaseAnalytics;
  }

  public static void injectHomeFactory(HomeActivity instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectNotificationRepository(HomeActivity instance, NotificationRepository notificationRepository) {
    instance.notificationsRepository = notificationRepository;
  }

  public static void injectSignupFactory(HomeActivity instance, UserDetailsViewModelFactory userDetailsViewModelFactory) {
    instance.userDetailsViewModelFactory = userDetailsViewModelFactory;
  }

  public static void injectLogApi(HomeActivity instance, LogApi logApi) {
    instance.logApi = logApi;
  }
}
