/*
 * Builds HomeViewModel instances for Dagger with no caching: each get() goes through
 * createInstance to the static create, which pulls one value from every stored provider,
 * constructs the view model from five of them and then writes the user API onto it through
 * HomeViewModelInjector. Callers holding providers can use create directly, and newHomeViewModel
 * only constructs.
 */
package com.bratatia.chaturdroid.feature.ui.home;

import com.google.firebase.storage.FirebaseStorage;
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
  /**
   * Never reassigned after the constructor; each get() reads these providers afresh.
   */
  private Provider<Authenticator> authProvider;

  private Provider<FirebaseStorage> storageProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<AnnouncementService> announcementServiceProvider;

  private Provider<CommunityApi> communityApiProvider;

  /**
   * Only this provider feeds a field write rather than the constructor.
   */
  private Provider<UserApi> userApiProvider;

  public HomeViewModelCreator(Provider<Authenticator> authProvider, Provider<FirebaseStorage> storageProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<AnnouncementService> announcementServiceProvider, Provider<CommunityApi> communityApiProvider, Provider<UserApi> userApiProvider) {
    this.authProvider = authProvider;
    this.storageProvider = storageProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.announcementServiceProvider = announcementServiceProvider;
    this.communityApiProvider = communityApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public HomeViewModel get() {
    return createInstance();
  }

  /**
   * Forwards the stored providers to the static create, so each call builds a new view model even
   * when the providers return shared values.
   */
  public HomeViewModel createInstance() {
    return create(authProvider, storageProvider, notificationRepositoryProvider, announcementServiceProvider, communityApiProvider, userApiProvider);
  }

  /**
   * Arguments evaluate left to right, so the gets run as auth, storage, notification repository,
   * community API, announcement service, then user API.
   */
  public static HomeViewModel create(Provider<Authenticator> authProvider, Provider<FirebaseStorage> storageProvider, Provider<NotificationRepository> notificationRepositoryProvider, Provider<AnnouncementService> announcementServiceProvider, Provider<CommunityApi> communityApiProvider, Provider<UserApi> userApiProvider) {
    // Each provider's get() runs once per call, in parameter order.
    HomeViewModel instance = newHomeViewModel(authProvider.get(), storageProvider.get(), notificationRepositoryProvider.get(), communityApiProvider.get(), announcementServiceProvider.get());
    // userApiService is set only after construction, so it is still unset while the constructor
    // runs.
    HomeViewModelInjector.injectUserApi(instance, userApiProvider.get());
    return instance;
  }

  /**
   * The constructor takes the community API before the announcement service, the reverse of their
   * order in create's parameters.
   */
  public static HomeViewModel newHomeViewModel(Authenticator authenticator, FirebaseStorage storage, NotificationRepository notificationRepository, CommunityApi communityApi, AnnouncementService announcementService) {
    return new HomeViewModel(authenticator, storage, notificationRepository, communityApi, announcementService);
  }
}
