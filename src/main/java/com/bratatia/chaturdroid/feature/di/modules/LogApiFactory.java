/*
 * Builds a LogApi on demand: get passes the held Retrofit provider to getFromProvider, which takes
 * one Retrofit and hands it to ApiModule.provideLogsApiService through provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.LogApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LogApiFactory implements Factory<LogApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LogApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static LogApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // Each call asks the provider again; this factory stores nothing.
    return provideService(retrofitProvider.get());
  }

  public static LogApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LogApiFactory(retrofitProvider);
  }

  public static LogApi provideService(Retrofit retrofit) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideLogsApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
