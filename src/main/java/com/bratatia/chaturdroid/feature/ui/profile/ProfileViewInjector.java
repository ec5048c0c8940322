package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

/**
 * Each setter stores one dependency into a ProfileFragment field. Arguments are not checked, so a
 * null passes straight through.
 */
public final class ProfileViewInjector {
  public static void setSession(ProfileFragment instance, HomeViewModelFactory f) {
    instance.homeViewModelFactory = f;
  }

  public static void setUserDetails(ProfileFragment instance,
      UserDetailsViewModelFactory f) {
    instance.userDetailViewModelFactory = f;
  }

  public static void setItem(ProfileFragment instance, UserChallengesViewModelFactory f) {
    instance.userChallengesViewModelFactory = f;
  }

  public static void setRepository(ProfileFragment instance, NotificationRepository f) {
    instance.notificationsRepository = f;
  }
}
