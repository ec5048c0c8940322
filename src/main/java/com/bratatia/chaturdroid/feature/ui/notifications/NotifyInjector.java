package com.bratatia.chaturdroid.feature.ui.notifications;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;

/**
 * Sets the fragment's two factory fields directly, and a null argument is stored as it is.
 */
public final class NotifyInjector {
  public static void setItem(NotificationsFragment instance, UserChallengesViewModelFactory f) {
    instance.userChallengesVMFactory = f;
  }

  public static void setAdapter(NotificationsFragment instance, NotificationsViewModelFactory f) {
    instance.notificationsVMFactory = f;
  }
}
