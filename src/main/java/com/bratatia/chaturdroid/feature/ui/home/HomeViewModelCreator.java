package com.bratatia.chaturdroid.feature.ui.home;

import com.bratatia.chaturdroid.feature.api.AnnouncementService;
import com.bratatia.chaturdroid.feature.api.CommunityApi;
import com.bratatia.chaturdroid.feature.api.UserApi;
import com.bratatia.chaturdroid.feature.repository.NotificationRepository;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a HomeViewModel from six providers. Five feed the constructor and the sixth is set on a
 * field afterwards.
 */
public final class HomeViewModelCreator implements
    Factory<HomeViewModel> {
  private Provider<Authenticator> authProvider;

  private Provider<com.google.firebase.storage.FirebaseStorage> storageProvider;

  private Provider<NotificationRepository> repositoryProvider;

  private Provider<AnnouncementService> settingsProvider;

  private Provider<CommunityApi> apiProvider;

  private Provider<UserApi> mediaProvider;

  public HomeViewModelCreator(Provider<Authenticator> authProvider, Provider<com.google.firebase.storage.FirebaseStorage> storageProvider, Provider<NotificationRepository> repositoryProvider, Provider<AnnouncementService> settingsProvider, Provider<CommunityApi> apiProvider, Provider<UserApi> mediaProvider) {
    this.authProvider = authProvider;
    this.storageProvider = storageProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.apiProvider = apiProvider;
    this.mediaProvider = mediaProvider;
  }

  @Override
  public HomeViewModel get() {
    return createInstance();
  }

  public HomeViewModel createInstance() {
    return create(authProvider, storageProvider, repositoryProvider, settingsProvider, apiProvider, mediaProvider);
  }

  public static HomeViewModel create(Provider<Authenticator> authProvider, Provider<com.google.firebase.storage.FirebaseStorage> storageProvider, Provider<NotificationRepository> repositoryProvider, Provider<AnnouncementService> settingsProvider, Provider<CommunityApi> apiProvider, Provider<UserApi> mediaProvider) {
    // Each provider's get() runs once per call, in parameter order.
    HomeViewModel instance = newHomeViewModel(authProvider.get(), storageProvider.get(), repositoryProvider.get(), apiProvider.get(), settingsProvider.get());
    // userApiService is set only after construction, so it is still unset while the constructor
    // runs.
    HomeViewModelInjector.injectUserApi(instance, mediaProvider.get());
    return instance;
  }

  public static HomeViewModel newHomeViewModel(Authenticator authenticator, com.google.firebase.storage.FirebaseStorage storage, NotificationRepository notificationRepository, CommunityApi communityApi, AnnouncementService announcementService) {
    return new HomeViewModel(authenticator, storage, notificationRepository, communityApi, announcementService);
  }
}
