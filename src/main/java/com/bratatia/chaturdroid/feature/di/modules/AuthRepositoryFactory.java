/*
 * Builds the Authenticator binding from FirebaseModule. get() calls getFromProviders, which
 * resolves the application, FirebaseAuth and FirebaseFirestore providers in that order and passes
 * the three values through provideAuthRepository to provideAuthenticator, where a null result is
 * rejected. The constructor and create() only store the module and the providers, so nothing is
 * resolved until get() runs.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.google.firebase.auth.FirebaseAuth;
import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication;
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds an Authenticator from three provider inputs: the application, a FirebaseAuth and a
 * FirebaseFirestore value. All three are fetched on every get(), and nothing is cached in this class.
 */
public final class AuthRepositoryFactory implements Factory<Authenticator> {
  private final FirebaseModule module;

  private final Provider<BratatiaQuizApplication> applicationProvider;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<com.google.firebase.firestore.FirebaseFirestore> firestoreProvider;

  public AuthRepositoryFactory(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider, Provider<FirebaseAuth> authProvider,
      Provider<com.google.firebase.firestore.FirebaseFirestore> firestoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public Authenticator get() {
    return getFromProviders(module, applicationProvider, authProvider, firestoreProvider);
  }

  /**
   * Java evaluates all three get() calls before provideAuthRepository runs, so a failure in any
   * provider surfaces before provideAuthenticator is reached.
   */
  public static Authenticator getFromProviders(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider, Provider<FirebaseAuth> authProvider,
      Provider<com.google.firebase.firestore.FirebaseFirestore> firestoreProvider) {
    return provideAuthRepository(module, applicationProvider.get(), authProvider.get(), firestoreProvider.get());
  }

  public static AuthRepositoryFactory create(FirebaseModule module,
      Provider<BratatiaQuizApplication> applicationProvider, Provider<FirebaseAuth> authProvider,
      Provider<com.google.firebase.firestore.FirebaseFirestore> firestoreProvider) {
    return new AuthRepositoryFactory(module, applicationProvider, authProvider, firestoreProvider);
  }

  /**
   * Being static, it lets a caller that already holds resolved values build an Authenticator
   * without wrapping them in providers. A null from provideAuthenticator throws
   * NullPointerException with this message.
   */
  public static Authenticator provideAuthRepository(FirebaseModule instance,
      BratatiaQuizApplication application, FirebaseAuth auth, com.google.firebase.firestore.FirebaseFirestore firestore) {
    return Preconditions.checkNotNull(instance.provideAuthenticator(application, auth, firestore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
