/*
 * Builds InviteFriendsViewModel instances for Dagger. Each get() asks both providers for values,
 * constructs the model with the ContactRepository, then sets its userApi through
 * InviteFriendsViewModelInjector before returning it.
 */
package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InviteFriendsViewModelCreator implements Factory<InviteFriendsViewModel> {
  private Provider<ContactRepository> repositoryProvider;

  private Provider<UserApi> userApiProvider;

  public InviteFriendsViewModelCreator(Provider<ContactRepository> repositoryProvider, Provider<UserApi> userApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public InviteFriendsViewModel get() {
    return provideInstance(repositoryProvider, userApiProvider);
  }

  /**
   * Both providers are asked again on every call, so whether models share a repository or UserApi
   * depends on how those providers are scoped. The repository is fetched first.
   */
  public static InviteFriendsViewModel provideInstance(Provider<ContactRepository> repositoryProvider,
      Provider<UserApi> userApiProvider) {
    // Construction has to come first, because the injector writes into an instance that already
    // exists.
    InviteFriendsViewModel instance = new InviteFriendsViewModel(repositoryProvider.get());
    InviteFriendsViewModelInjector.injectUserApi(instance, userApiProvider.get());
    return instance;
  }

  /**
   * userApi stays unset here. InviteFriendsViewModelInjector.injectUserApi fills it.
   */
  public static InviteFriendsViewModel newInviteFriendsViewModel(ContactRepository repository) {
    return new InviteFriendsViewModel(repository);
  }
}
