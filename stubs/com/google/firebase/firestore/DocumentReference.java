/* Stand-in for Cloud Firestore's document reference (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Each call finishes its read or write before returning an already-complete task, whereas
 * Firestore completes set and delete tasks only once the server has the write.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /** Replaces the document with a map of values or a model object. */
    public Task<Void> set(Object data) {
        firestore.write(path, FirebaseFirestore.toData(data));
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(new FirebaseFirestore.Source<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot snapshot() {
                return DocumentReference.this.snapshot();
            }

            @Override
            public Object content(DocumentSnapshot snapshot) {
                return snapshot.getData();
            }
        }, listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(path));
    }
}
