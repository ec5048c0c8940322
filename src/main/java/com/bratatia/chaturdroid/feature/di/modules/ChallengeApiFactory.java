/*
 * Builds a ChallengeApi on demand: get hands the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and passes it to provideService; the static methods let a caller skip the
 * instance and supply its own provider or Retrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.ChallengeApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ChallengeApiFactory implements Factory<ChallengeApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ChallengeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChallengeApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static ChallengeApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // The provider is asked again on every call; this class keeps no Retrofit or service of its
    // own.
    return provideService(retrofitProvider.get());
  }

  public static ChallengeApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ChallengeApiFactory(retrofitProvider);
  }

  public static ChallengeApi provideService(Retrofit retrofit) {
    // ChallengeApi comes from provideChallengeApiService. A null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(ApiModule.provideChallengeApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
