/*
 * Writes the home view-model factory straight into the activity's non-private field, with no
 * check.
 */
package com.bratatia.chaturdroid.feature.ui.home;

public final class ContactUsActivityInjector {
  public static void injectHomeFactory(ContactUsActivity instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
