package com.bratatia.chaturdroid.feature.androidmanagers.fcm;

import com.bratatia.chaturdroid.feature.api.LogApi;
import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;

/**
 * Writes each dependency into the messaging service's field.
 */
public final class CFibMessagingServiceInjector {
  public static void injectUserApi(CFibMessagingService instance, UserApi f) {
    instance.userApiService = f;
  }

  public static void injectLogApi(CFibMessagingService instance, LogApi f) {
    instance.appSettings = f;
  }

  public static void injectAuthenticator(CFibMessagingService instance, Authenticator f) {
    instance.authenticator = f;
  }

  public static void injectNotificationRepository(CFibMessagingService instance, NotificationRepository f) {
    instance.notificationsRepository = f;
  }

  public static void injectContactRepository(CFibMessagingService instance, ContactRepository f) {
    instance.contactsRepository = f;
  }
}
