/*
 * Supplies FirebaseAuth from FirebaseModule.provideFirebaseAuth with no provider inputs. get()
 * goes through getFromModule to the static provider method, which rejects a null result with
 * NullPointerException.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import com.google.firebase.auth.FirebaseAuth;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return getFromModule(module);
  }

  public static FirebaseAuth getFromModule(FirebaseModule module) {
    return provideFirebaseAuth(module);
  }

  public static FirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseAuthFactory(module);
  }

  /**
   * Being static, it can be called with a module alone, without creating a factory.
   */
  public static FirebaseAuth provideFirebaseAuth(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
