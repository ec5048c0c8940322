/*
 * Builds a LedgerApi on demand: get passes the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and hands it to provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.LedgerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LedgerApiFactory implements Factory<LedgerApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LedgerApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LedgerApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static LedgerApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // The provider is asked on each call; no Retrofit or service is kept.
    return provideService(retrofitProvider.get());
  }

  public static LedgerApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LedgerApiFactory(retrofitProvider);
  }

  public static LedgerApi provideService(Retrofit retrofit) {
    // A null from provideLedgerApiService throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideLedgerApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
