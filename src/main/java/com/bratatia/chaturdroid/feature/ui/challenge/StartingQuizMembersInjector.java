/*
 * Three static setters copy collaborators into fields of a StartingQuizActivity, one field per
 * call, with no validation and no return value.
 */
package com.bratatia.chaturdroid.feature.ui.challenge;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;

/**
 * injectHomeFactory fills homeViewModelFactory and injectStartingQuizViewModelFactory fills
 * startingQuizViewModelFactory. All three writes are independent of each other.
 */
public final class StartingQuizMembersInjector {
  /**
   * The analytics instance lands in the field mFirebaseAnalytics, whose name carries an m prefix,
   * unlike the two factory fields.
   */
  public static void injectFirebaseAnalytics(StartingQuizActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.mFirebaseAnalytics = firebaseAnalytics;
  }

  public static void injectHomeFactory(StartingQuizActivity instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  /**
   * A null argument is stored as is.
   */
  public static void injectStartingQuizViewModelFactory(StartingQuizActivity instance,
      StartingQuizViewModelFactory startingQuizViewModelFactory) {
    instance.startingQuizViewModelFactory = startingQuizViewModelFactory;
  }
}
