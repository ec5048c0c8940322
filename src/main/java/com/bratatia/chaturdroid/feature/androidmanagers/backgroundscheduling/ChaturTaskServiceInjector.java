package com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling;

import com.bratatia.chaturdroid.feature.api.ContactApi;
import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;

/**
 * Writes each dependency into the task service's field.
 */
public final class ChaturTaskServiceInjector {
  public static void injectContactApi(ChaturTaskService instance, ContactApi f) {
    instance.contactApi = f;
  }

  public static void injectContactRepository(ChaturTaskService instance, ContactRepository f) {
    instance.contactRepository = f;
  }

  public static void injectNotificationRepository(ChaturTaskService instance, NotificationRepository f) {
    instance.notificationRepository = f;
  }

  public static void injectLogApi(ChaturTaskService instance, LogApi f) {
    instance.logApi = f;
  }

  public static void injectUserApi(ChaturTaskService instance, UserApi f) {
    instance.userApi = f;
  }

  public static void injectAuthenticator(ChaturTaskService instance, Authenticator f) {
    instance.authenticator = f;
  }
}
