/*
 * Supplies the FirebaseStorage binding. get() delegates through getFromModule to
 * provideFirebaseStorage, which calls the module's method of the same name on every request and
 * throws NullPointerException if it returns null. Nothing is cached in the factory.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns whatever provideFirebaseStorage gives, typed as FirebaseStorage. Only the module given at
 * construction is needed.
 */
public final class FirebaseStorageFactory implements Factory<com.google.firebase.storage.FirebaseStorage> {
  private final FirebaseModule module;

  public FirebaseStorageFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.storage.FirebaseStorage get() {
    return getFromModule(module);
  }

  public static com.google.firebase.storage.FirebaseStorage getFromModule(FirebaseModule module) {
    return provideFirebaseStorage(module);
  }

  /**
   * Both create() and the constructor only store the module, so no storage instance is fetched
   * until get() runs.
   */
  public static FirebaseStorageFactory create(FirebaseModule module) {
    return new FirebaseStorageFactory(module);
  }

  public static com.google.firebase.storage.FirebaseStorage provideFirebaseStorage(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
