/*
 * Gets a NotificationDao from a database: get passes the stored module and database provider to
 * getFromProvider, which takes one AppDatabase and has provideCacheD call the module's
 * provideNotificationDao on it.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies NotificationDao through provideNotificationDao. The
 * DatabaseModule instance is fixed at construction.
 */
public final class NotificationDaoFactory implements Factory<NotificationDao> {
  private final DatabaseModule module;

  /**
   * Queried on every get, so each call works from the AppDatabase the provider returns at that
   * moment.
   */
  private final Provider<AppDatabase> databaseProvider;

  public NotificationDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDao get() {
    return getFromProvider(module, databaseProvider);
  }

  public static NotificationDao getFromProvider(DatabaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return provideCacheD(module, databaseProvider.get());
  }

  public static NotificationDaoFactory create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new NotificationDaoFactory(module, databaseProvider);
  }

  public static NotificationDao provideCacheD(DatabaseModule instance, AppDatabase database) {
    // The DAO comes from an instance method of the given module, so a null module fails here with
    // NullPointerException; a null DAO throws one carrying this message.
    return Preconditions.checkNotNull(instance.provideNotificationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
