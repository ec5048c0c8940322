package com.bratatia.chaturdroid.feature.ui.invite;

import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.repository.ContactRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InviteFriendsViewModelCreator implements Factory<InviteFriendsViewModel> {
  private Provider<ContactRepository> repositoryProvider;

  private Provider<UserApi> useCaseProvider;

  public InviteFriendsViewModelCreator(Provider<ContactRepository> repositoryProvider, Provider<UserApi> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public InviteFriendsViewModel get() {
    // Each call builds a new view model and queries both providers once.
    return provideInstance(repositoryProvider, useCaseProvider);
  }

  /**
   * Constructs first and then injects userApi, so userApi is still unset while the constructor
   * runs.
   */
  public static InviteFriendsViewModel provideInstance(Provider<ContactRepository> repositoryProvider,
      Provider<UserApi> useCaseProvider) {
    InviteFriendsViewModel instance = new InviteFriendsViewModel(repositoryProvider.get());
    InviteFriendsViewModelInjector.injectUserApi(instance, useCaseProvider.get());
    return instance;
  }

  /**
   * userApi stays unset here. InviteFriendsViewModelInjector.setUserApi fills it.
   */
  public static InviteFriendsViewModel newInviteFriendsViewModel(ContactRepository repository) {
    return new InviteFriendsViewModel(repository);
  }
}
