/*
 * Sets the two factories a NotificationsFragment uses, one for user challenges and one for
 * notifications, by writing its fields directly.
 */
package com.bratatia.chaturdroid.feature.ui.notifications;

import com.bratatia.chaturdroid.feature.ui.profile.challenges.UserChallengesViewModelFactory;

public final class NotificationsFragmentInjector {
  /**
   * The field written is userChallengesVMFactory, a shorter name than the parameter's. Each call
   * replaces the previous factory.
   */
  public static void injectUserChallengesViewModelFactory(NotificationsFragment instance, UserChallengesViewModelFactory userChallengesViewModelFactory) {
    instance.userChallengesVMFactory = userChallengesViewModelFactory;
  }

  public static void injectNotificationsViewModelFactory(NotificationsFragment instance, NotificationsViewModelFactory notificationsViewModelFactory) {
    instance.notificationsVMFactory = notificationsViewModelFactory;
  }
}
