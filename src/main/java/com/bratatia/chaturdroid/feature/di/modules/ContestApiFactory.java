/*
 * Builds a ContestApi on demand: get passes the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and hands it to provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.ContestApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ContestApiFactory implements Factory<ContestApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ContestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContestApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static ContestApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // The provider is queried on every call; nothing is stored between calls.
    return provideService(retrofitProvider.get());
  }

  public static ContestApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ContestApiFactory(retrofitProvider);
  }

  public static ContestApi provideService(Retrofit retrofit) {
    // A null from provideContestsApiService throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(ApiModule.provideContestsApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
