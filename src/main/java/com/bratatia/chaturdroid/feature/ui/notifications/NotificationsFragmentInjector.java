package com.bratatia.chaturdroid.feature.ui.notifications;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;

/**
 * Sets the fragment's two factory fields directly, and a null argument is stored as it is.
 */
public final class NotificationsFragmentInjector {
  public static void injectUserChallengesViewModelFactory(NotificationsFragment instance, UserChallengesViewModelFactory f) {
    instance.userChallengesVMFactory = f;
  }

  public static void injectNotificationsViewModelFactory(NotificationsFragment instance, NotificationsViewModelFactory f) {
    instance.notificationsVMFactory = f;
  }
}
