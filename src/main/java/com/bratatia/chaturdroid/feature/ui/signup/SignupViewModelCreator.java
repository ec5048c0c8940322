package com.bratatia.chaturdroid.feature.ui.signup;

import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() constructs a new SignupViewModel, and userApi is set only after the constructor
 * returns.
 */
public final class SignupViewModelCreator implements
    Factory<SignupViewModel> {
  private Provider<Authenticator> authProvider;

  private Provider<UserApi> repositoryProvider;

  public SignupViewModelCreator(Provider<Authenticator> authProvider, Provider<UserApi> repositoryProvider) {
    this.authProvider = authProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignupViewModel get() {
    return createInstance();
  }

  public SignupViewModel createInstance() {
    return create(authProvider, repositoryProvider);
  }

  public static SignupViewModel create(Provider<Authenticator> authProvider, Provider<UserApi> repositoryProvider) {
    // Only the authenticator reaches the constructor, so userApi is still unset while it runs.
    SignupViewModel instance = newSignupViewModel(authProvider.get());
    SignupViewModelInjector.injectUserApi(instance, repositoryProvider.get());
    return instance;
  }

  public static SignupViewModel newSignupViewModel(Authenticator authenticator) {
    return new SignupViewModel(authenticator);
  }
}
