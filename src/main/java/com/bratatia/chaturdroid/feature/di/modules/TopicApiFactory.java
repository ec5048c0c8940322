/*
 * Builds a TopicApi on demand: get passes the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and hands it to provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.TopicApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TopicApiFactory implements Factory<TopicApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TopicApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TopicApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static TopicApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // The provider is asked on every call; nothing is cached.
    return provideService(retrofitProvider.get());
  }

  /**
   * Gives the same result as the constructor, offered as a static entry point.
   */
  public static TopicApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TopicApiFactory(retrofitProvider);
  }

  public static TopicApi provideService(Retrofit retrofit) {
    // A null from provideTopicsApiService throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideTopicsApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
