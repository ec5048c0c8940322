package com.bratatia.chaturdroid.feature.ui.invite;

/**
 * Writes ContactsFragment.viewModelFactory directly. The argument is stored without checks.
 */
public final class LeaderboardFieldInjector {
  public static void setViewModelFactory(ContactsFragment instance,
      ContactsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
