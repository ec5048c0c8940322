/*
 * Turns an Authenticator from a provider into the Retrofit binding through the static
 * ApiModule.provideRetrofit, so no module instance is held. Each get() resolves the authenticator
 * again, and the null check rejects a missing Retrofit.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Authenticator> authProvider;

  public AuthRetrofitFactory(Provider<Authenticator> authProvider) {
    this.authProvider = authProvider;
  }

  @Override
  public Retrofit get() {
    return getFromProvider(authProvider);
  }

  public static Retrofit getFromProvider(Provider<Authenticator> authProvider) {
    return provideRetrofit(authProvider.get());
  }

  public static AuthRetrofitFactory create(Provider<Authenticator> authProvider) {
    return new AuthRetrofitFactory(authProvider);
  }

  /**
   * A null from ApiModule.provideRetrofit throws NullPointerException rather than being returned.
   */
  public static Retrofit provideRetrofit(Authenticator authenticator) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofit(authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
