/*
 * Stand-in for RxFirebase (durdinapps.rxfirebase2, not served), written from the app's calls over the Task API:
 * Firestore reads as Maybe, snapshot listeners as Flowable.
 */
package durdinapps.rxfirebase2;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

public class RxFirestore {

    /** The document's snapshot, whether or not it exists. */
    public static Maybe<DocumentSnapshot> getDocument(DocumentReference ref) {
        return RxTask.maybe(ref.get());
    }

    public static Flowable<DocumentSnapshot> observeDocumentRef(DocumentReference ref) {
        return Flowable.create(emitter -> {
            ListenerRegistration registration = ref.addSnapshotListener(listener(emitter));
            emitter.setCancellable(registration::remove);
        }, BackpressureStrategy.BUFFER);
    }

    /** The document as a model class each time it changes; a missing document emits nothing. */
    public static <T> Flowable<T> observeDocumentRef(DocumentReference ref, BackpressureStrategy strategy, Class<T> clazz) {
        return Flowable.<DocumentSnapshot>create(emitter -> {
            ListenerRegistration registration = ref.addSnapshotListener(listener(emitter));
            emitter.setCancellable(registration::remove);
        }, strategy).filter(DocumentSnapshot::exists).map(snapshot -> snapshot.toObject(clazz));
    }

    public static Flowable<QuerySnapshot> observeQueryRef(Query query) {
        return Flowable.create(emitter -> {
            ListenerRegistration registration = query.addSnapshotListener(listener(emitter));
            emitter.setCancellable(registration::remove);
        }, BackpressureStrategy.BUFFER);
    }

    private static <T> EventListener<T> listener(io.reactivex.FlowableEmitter<T> emitter) {
        return (value, error) -> {
            if (error != null) emitter.onError(error);
            else emitter.onNext(value);
        };
    }
}
