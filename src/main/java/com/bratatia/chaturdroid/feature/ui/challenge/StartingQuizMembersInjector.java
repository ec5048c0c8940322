package com.bratatia.chaturdroid.feature.ui.challenge;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * setHomeRouter fills homeViewModelFactory and setNavigator fills startingQuizViewModelFactory.
 * All three writes are independent of each other.
 */
public final class StartingQuizMembersInjector {
  public static void setAnalytics(StartingQuizActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void setHomeRouter(StartingQuizActivity instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void setNavigator(StartingQuizActivity instance,
      StartingQuizViewModelFactory startingQuizViewModelFactory) {
    instance.startingQuizViewModelFactory = startingQuizViewModelFactory;
  }
}
