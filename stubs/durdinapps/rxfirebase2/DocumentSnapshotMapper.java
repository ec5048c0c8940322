/* Part of the RxFirebase stand-in (see RxFirestore): a snapshot as a model class. */
package durdinapps.rxfirebase2;

import com.google.firebase.firestore.DocumentSnapshot;

import io.reactivex.functions.Function;

public class DocumentSnapshotMapper<I extends DocumentSnapshot, T> implements Function<I, T> {
    private final Class<T> clazz;

    private DocumentSnapshotMapper(Class<T> clazz) {
        this.clazz = clazz;
    }

    public static <T> DocumentSnapshotMapper<DocumentSnapshot, T> of(Class<T> clazz) {
        return new DocumentSnapshotMapper<>(clazz);
    }

    @Override
    public T apply(I snapshot) {
        return snapshot.toObject(clazz);
    }
}
