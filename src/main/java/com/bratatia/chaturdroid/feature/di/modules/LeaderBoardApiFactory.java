/*
 * Builds a LeaderBoardApi on demand: get passes the held Retrofit provider to getFromProvider,
 * which takes one Retrofit and hands it to provideService; create is the static equivalent of the
 * constructor.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.LeaderBoardApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class LeaderBoardApiFactory implements Factory<LeaderBoardApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LeaderBoardApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LeaderBoardApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static LeaderBoardApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // A fresh Retrofit is requested on each call; the factory caches nothing.
    return provideService(retrofitProvider.get());
  }

  public static LeaderBoardApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LeaderBoardApiFactory(retrofitProvider);
  }

  public static LeaderBoardApi provideService(Retrofit retrofit) {
    // A null from provideLeaderBoardApiService throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideLeaderBoardApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
