/*
 * Stores the given ContactsViewModelFactory in ContactsFragment.viewModelFactory by direct
 * assignment, without a null check.
 */
package com.bratatia.chaturdroid.feature.ui.invite;

public final class ContactsFragmentInjector {
  public static void injectContactsViewModelFactory(ContactsFragment instance,
      ContactsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
