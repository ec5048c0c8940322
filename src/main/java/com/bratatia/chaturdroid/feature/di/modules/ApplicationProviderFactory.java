package com.bratatia.chaturdroid.feature.di.modules;

import com.bratatia.chaturdroid.feature.application.BratatiaQuizApplication;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads the application from FirebaseModule.provideApplication() and takes no provider inputs. The
 * result depends only on the module given at construction.
 */
public final class ApplicationProviderFactory implements Factory<BratatiaQuizApplication> {
  private final FirebaseModule module;

  public ApplicationProviderFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public BratatiaQuizApplication get() {
    return getFromModule(module);
  }

  public static BratatiaQuizApplication getFromModule(FirebaseModule module) {
    return provideApplication(module);
  }

  public static ApplicationProviderFactory create(FirebaseModule module) {
    return new ApplicationProviderFactory(module);
  }

  public static BratatiaQuizApplication provideApplication(FirebaseModule instance) {
    // A null from provideApplication() throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
