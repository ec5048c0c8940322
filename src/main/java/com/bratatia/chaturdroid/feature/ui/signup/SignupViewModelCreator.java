/*
 * Produces SignupViewModel instances for Dagger. get() goes through createInstance to the static
 * create, which asks the providers for an Authenticator and a UserApi. It builds the model from
 * the Authenticator and then sets its userApi.
 */
package com.bratatia.chaturdroid.feature.ui.signup;

import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignupViewModelCreator implements
    Factory<SignupViewModel> {
  private Provider<Authenticator> authProvider;

  private Provider<UserApi> userApiProvider;

  public SignupViewModelCreator(Provider<Authenticator> authProvider, Provider<UserApi> userApiProvider) {
    this.authProvider = authProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public SignupViewModel get() {
    return createInstance();
  }

  public SignupViewModel createInstance() {
    return create(authProvider, userApiProvider);
  }

  public static SignupViewModel create(Provider<Authenticator> authProvider, Provider<UserApi> userApiProvider) {
    SignupViewModel instance = newSignupViewModel(authProvider.get());
    SignupViewModelInjector.injectUserApi(instance, userApiProvider.get());
    return instance;
  }

  /**
   * Builds the model from the Authenticator alone. Its userApi stays unset until
   * SignupViewModelInjector.injectUserApi runs, which create does next.
   */
  public static SignupViewModel newSignupViewModel(Authenticator authenticator) {
    return new SignupViewModel(authenticator);
  }
}
