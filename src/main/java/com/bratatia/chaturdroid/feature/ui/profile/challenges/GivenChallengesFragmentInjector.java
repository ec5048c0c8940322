/*
 * Gives a GivenChallengesFragment the challenges view model factory and the contacts repository
 * through two independent static field writes; a second call to either replaces the earlier value.
 */
package com.bratatia.chaturdroid.feature.ui.profile.challenges;

import com.bratatia.chaturdroid.feature.repository.ContactRepository;

/**
 * Sets the challenges factory and contacts repository on GivenChallengesFragment, unchecked.
 */
public final class GivenChallengesFragmentInjector {
  public static void injectUserChallengesViewModelFactory(GivenChallengesFragment instance, UserChallengesViewModelFactory userChallengesVMFactory) {
    instance.userChallengesVMFactory = userChallengesVMFactory;
  }

  public static void injectContactRepository(GivenChallengesFragment instance, ContactRepository contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }
}
