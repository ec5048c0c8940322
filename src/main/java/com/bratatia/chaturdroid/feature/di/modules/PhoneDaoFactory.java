/*
 * Gets a PhoneDao from a database: get passes the stored module and database provider to
 * getFromProvider, which takes one AppDatabase and has provideCacheF call the module's
 * providePhoneDao on it.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies PhoneDao through providePhoneDao. The
 * DatabaseModule instance is fixed at construction.
 */
public final class PhoneDaoFactory implements Factory<PhoneDao> {
  private final DatabaseModule module;

  /**
   * Asked on every get; the factory keeps no AppDatabase of its own.
   */
  private final Provider<AppDatabase> databaseProvider;

  public PhoneDaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PhoneDao get() {
    return getFromProvider(module, databaseProvider);
  }

  public static PhoneDao getFromProvider(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return provideCacheF(module, databaseProvider.get());
  }

  public static PhoneDaoFactory create(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    return new PhoneDaoFactory(module, databaseProvider);
  }

  public static PhoneDao provideCacheF(DatabaseModule instance, AppDatabase database) {
    // A null module fails here with NullPointerException; a null DAO throws one with this message.
    return Preconditions.checkNotNull(instance.providePhoneDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
