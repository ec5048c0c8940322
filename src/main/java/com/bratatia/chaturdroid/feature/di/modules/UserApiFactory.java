/*
 * Builds a UserApi on demand: get passes the held Retrofit provider to getFromProvider, which
 * takes one Retrofit and hands it to ApiModule.provideUserApiService via provideService.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.api.UserApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UserApiFactory implements Factory<UserApi> {
  private final Provider<Retrofit> retrofitProvider;

  public UserApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    return getFromProvider(retrofitProvider);
  }

  public static UserApi getFromProvider(Provider<Retrofit> retrofitProvider) {
    // Each call asks the provider again; no service is stored.
    return provideService(retrofitProvider.get());
  }

  public static UserApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new UserApiFactory(retrofitProvider);
  }

  public static UserApi provideService(Retrofit retrofit) {
    // A null service throws NullPointerException with this message.
    return Preconditions.checkNotNull(ApiModule.provideUserApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
