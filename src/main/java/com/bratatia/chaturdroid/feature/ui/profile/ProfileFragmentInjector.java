/*
 * Static setters, one per dependency, fill a ProfileFragment's fields: the home, signup and
 * challenges view model factories and the notification repository. None of them reads another
 * field, so they can run in any order, and calling one again just replaces the earlier value.
 */
package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

/**
 * Each setter stores one dependency into a ProfileFragment field. Arguments are not checked, so a
 * null passes straight through.
 */
public final class ProfileFragmentInjector {
  public static void injectHomeFactory(ProfileFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectSignupFactory(ProfileFragment instance,
      UserDetailsViewModelFactory userDetailViewModelFactory) {
    instance.userDetailViewModelFactory = userDetailViewModelFactory;
  }

  public static void injectUserChallengesViewModelFactory(ProfileFragment instance, UserChallengesViewModelFactory userChallengesVMFactory) {
    instance.userChallengesVMFactory = userChallengesVMFactory;
  }

  /**
   * The field receives the same repository reference, so the fragment shares it with every other
   * holder.
   */
  public static void injectNotificationRepository(ProfileFragment instance, NotificationRepository notificationsRepository) {
    instance.notificationsRepository = notificationsRepository;
  }
}
