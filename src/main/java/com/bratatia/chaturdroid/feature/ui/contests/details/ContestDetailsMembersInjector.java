/*
 * Two independent static setters write an analytics instance and a contests factory into fields of
 * a ContestDetailsActivity.
 */
package com.bratatia.chaturdroid.feature.ui.contests.details;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.ui.contests.ContestsViewModelFactory;

public final class ContestDetailsMembersInjector {
  public static void injectFirebaseAnalytics(ContestDetailsActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.mFirebaseAnalytics = firebaseAnalytics;
  }

  /**
   * The parameter viewModelFactory is stored in the field named contestsVMFactory.
   */
  public static void injectContestsViewModelFactory(ContestDetailsActivity instance,
      ContestsViewModelFactory viewModelFactory) {
    instance.contestsVMFactory = viewModelFactory;
  }
}
