/*
 * Supplies the FirebaseFirestore binding from the module alone. Both get() and getFromModule end
 * in provideFirebaseFirestore, so the null check applies on every path, and the module's
 * provideFirestore is called again on each request.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns whatever provideFirestore gives, typed as FirebaseFirestore. This is the same type
 * AuthRepositoryFactory takes as input.
 */
public final class FirebaseFirestoreFactory implements Factory<com.google.firebase.firestore.FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseFirestoreFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.firestore.FirebaseFirestore get() {
    return getFromModule(module);
  }

  public static com.google.firebase.firestore.FirebaseFirestore getFromModule(FirebaseModule module) {
    return provideFirebaseFirestore(module);
  }

  public static FirebaseFirestoreFactory create(FirebaseModule module) {
    return new FirebaseFirestoreFactory(module);
  }

  /**
   * Calls provideFirestore, whose name differs from this method's. A null result throws
   * NullPointerException with the message.
   */
  public static com.google.firebase.firestore.FirebaseFirestore provideFirebaseFirestore(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirestore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
