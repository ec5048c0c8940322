/*
 * Builds a WithdrawApi on demand: get passes the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and hands it to provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.WithdrawApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class WithdrawApiFactory implements Factory<WithdrawApi> {
  private final Provider<Retrofit> retrofitProvider;

  public WithdrawApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WithdrawApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static WithdrawApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // The provider is asked on every call, so the factory caches neither Retrofit nor service.
    return provideService(retrofitProvider.get());
  }

  public static WithdrawApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new WithdrawApiFactory(retrofitProvider);
  }

  public static WithdrawApi provideService(Retrofit retrofit) {
    // A null from provideWithdrawApiService throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideWithdrawApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
