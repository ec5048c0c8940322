/*
 * Static setters that give a ProfileEditFragment its home and signup view model factories by plain
 * field assignment; each call replaces whatever the field held before.
 */
package com.bratatia.chaturdroid.feature.ui.profile;

import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory;
import com.bratatia.chaturdroid.feature.ui.signup.UserDetailsViewModelFactory;

/**
 * Writes the two view model factories into ProfileEditFragment fields without checks.
 */
public final class ProfileEditFragmentInjector {
  public static void injectHomeFactory(ProfileEditFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectSignupFactory(ProfileEditFragment instance,
      UserDetailsViewModelFactory userDetailViewModelFactory) {
    instance.userDetailViewModelFactory = userDetailViewModelFactory;
  }
}
