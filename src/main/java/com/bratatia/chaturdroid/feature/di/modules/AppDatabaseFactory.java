/*
 * Supplies an AppDatabase for injection by passing the application, fetched from a provider, to
 * DatabaseModule.provideDatabase. get() delegates to getFromProvider, which resolves the
 * application on every call and then calls provideAppDatabase, where a null database is rejected.
 * The factory keeps only the module and the provider and caches no database, so whether instances
 * are shared depends on the module and the provider.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<BratatiaQuizApplication> applicationProvider;

  public AppDatabaseFactory(DatabaseModule module, Provider<BratatiaQuizApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return getFromProvider(module, applicationProvider);
  }

  public static AppDatabase getFromProvider(DatabaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider) {
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static AppDatabaseFactory create(DatabaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider) {
    return new AppDatabaseFactory(module, applicationProvider);
  }

  /**
   * A null from provideDatabase throws NullPointerException with the given message instead of
   * being returned.
   */
  public static AppDatabase provideAppDatabase(DatabaseModule instance,
      BratatiaQuizApplication application) {
    return Preconditions.checkNotNull(instance.provideDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
