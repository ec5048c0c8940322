/*
 * Static setters that write each dependency straight into the matching lateinit field of
 * ChaturTaskService. The service reads all six while running a job, so every one must be called
 * before its first job. Nothing is checked or copied; whatever instance is passed is the one the
 * service uses.
 */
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
  /**
   * Writes the field directly, which a lateinit property exposes with its setter's visibility,
   * here public, so Java can reach it.
   */
  public static void injectContactApi(ChaturTaskService instance, ContactApi contactApi) {
    instance.contactApi = contactApi;
  }

  public static void injectContactRepository(ChaturTaskService instance, ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }

  public static void injectNotificationRepository(ChaturTaskService instance, NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectLogApi(ChaturTaskService instance, LogApi logApi) {
    instance.logApi = logApi;
  }

  public static void injectUserApi(ChaturTaskService instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectAuthenticator(ChaturTaskService instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
