/*
 * Static setters for CFibMessagingService: each writes one dependency into a service field, with
 * no check and no copy. Three fields carry other names than their parameters: the UserApi goes to
 * userApiService, the notifications repository to notificationsRepository, and the contacts
 * repository to contactsRepository.
 */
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
  public static void injectUserApi(CFibMessagingService instance, UserApi userApi) {
    instance.userApiService = userApi;
  }

  public static void injectLogApi(CFibMessagingService instance, LogApi logApi) {
    instance.logApi = logApi;
  }

  public static void injectAuthenticator(CFibMessagingService instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectNotificationRepository(CFibMessagingService instance, NotificationRepository notificationRepository) {
    instance.notificationsRepository = notificationRepository;
  }

  public static void injectContactRepository(CFibMessagingService instance, ContactRepository contactRepository) {
    instance.contactsRepository = contactRepository;
  }
}
