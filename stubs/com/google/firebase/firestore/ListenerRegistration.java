/* Stand-in for Cloud Firestore's listener handle (see FirebaseFirestore). */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
