/*
 * Supplies FirebaseAnalytics by passing the application, fetched from a provider, to
 * FirebaseModule.provideFirebaseAnalytics. get() delegates to getFromProvider, which resolves the
 * application on every call, and then to provideFirebaseAnalytics, which turns a null result into
 * a NullPointerException. The factory keeps only the module and the provider, so it holds no
 * analytics instance itself.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final FirebaseModule module;

  private final Provider<BratatiaQuizApplication> applicationProvider;

  public FirebaseAnalyticsFactory(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return getFromProvider(module, applicationProvider);
  }

  /**
   * The application provider is resolved here on each call rather than at construction, so
   * building the factory never touches the application.
   */
  public static FirebaseAnalytics getFromProvider(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider) {
    return provideFirebaseAnalytics(module, applicationProvider.get());
  }

  public static FirebaseAnalyticsFactory create(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider) {
    return new FirebaseAnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(FirebaseModule instance,
      BratatiaQuizApplication application) {
    return Preconditions.checkNotNull(instance.provideFirebaseAnalytics(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
