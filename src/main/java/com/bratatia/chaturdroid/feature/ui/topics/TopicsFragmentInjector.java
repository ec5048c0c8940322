/*
 * Static setters fill a TopicsFragment's four fields: the FirebaseAnalytics instance, the topics
 * and home view model factories and the notification repository. Each one writes a single field
 * and reads none, so the order of calls is free.
 */
package com.bratatia.chaturdroid.feature.ui.topics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * Writes each dependency into the topics screen's field.
 */
public final class TopicsFragmentInjector {
  /**
   * The field written is mFirebaseAnalytics; null is stored unchecked.
   */
  public static void injectFirebaseAnalytics(TopicsFragment instance, FirebaseAnalytics firebaseAnalytics) {
    instance.mFirebaseAnalytics = firebaseAnalytics;
  }

  public static void injectTopicsViewModelFactory(TopicsFragment instance, TopicsViewModelFactory topicsViewModelFactory) {
    instance.topicsVMFactory = topicsViewModelFactory;
  }

  public static void injectHomeFactory(TopicsFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectNotificationRepository(TopicsFragment instance, NotificationRepository notificationRepository) {
    instance.notificationsRepository = notificationRepository;
  }
}
