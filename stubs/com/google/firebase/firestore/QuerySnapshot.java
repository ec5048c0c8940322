/* Stand-in for Cloud Firestore's query result (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.List;

/**
 * Lacks Firestore's toObjects, document changes, metadata and iteration.
 */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
