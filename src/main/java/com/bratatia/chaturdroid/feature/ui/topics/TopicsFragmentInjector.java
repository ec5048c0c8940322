package com.bratatia.chaturdroid.feature.ui.topics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Writes each dependency into the topics screen's field.
 */
public final class TopicsFragmentInjector {
  public static void injectFirebaseAnalytics(TopicsFragment instance, FirebaseAnalytics f) {
    instance.mFirebaseAnalytics = f;
  }

  public static void injectTopicsViewModelFactory(TopicsFragment instance, TopicsViewModelFactory f) {
    instance.topicsVMFactory = f;
  }

  public static void injectHomeFactory(TopicsFragment instance, HomeViewModelFactory f) {
    instance.homeViewModelFactory = f;
  }

  public static void injectNotificationRepository(TopicsFragment instance, NotificationRepository f) {
    instance.notificationsRepository = f;
  }
}
