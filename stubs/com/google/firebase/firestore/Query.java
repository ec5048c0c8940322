/* Stand-in for Cloud Firestore's queries (see FirebaseFirestore): equality and greater-than filters, order, limit. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only equality and greater-than filters, one order field and a limit; Firestore's other operators
 * are absent.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;   // field, operator ("==" or ">"), value
    private String orderField;
    private Direction direction = Direction.ASCENDING;
    private long limit = -1;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
        this.filters = new ArrayList<>();
    }

    private Query copy() {
        Query query = new Query(firestore, path);
        query.filters.addAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, "==", value});
        return query;
    }

    public Query whereGreaterThan(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, ">", value});
        return query;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(new FirebaseFirestore.Source<QuerySnapshot>() {
            @Override
            public QuerySnapshot snapshot() {
                return Query.this.snapshot();
            }

            @Override
            public Object content(QuerySnapshot snapshot) {
                List<Object> content = new ArrayList<>();
                for (DocumentSnapshot document : snapshot.getDocuments()) {
                    content.add(document.getId());
                    content.add(document.getData());
                }
                return content;
            }
        }, listener);
    }

    private QuerySnapshot snapshot() {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.list(path)) {
            boolean matches = true;
            for (Object[] filter : filters) {
                Integer order = compare(document.get((String) filter[0]), filter[2]);
                // Missing or mismatched fields never match, but Timestamps, Dates and numbers all
                // compare as numbers here, where Firestore keeps them as separate kinds.
                matches &= order != null && ("==".equals(filter[1]) ? order == 0 : order > 0);
            }
            if (matches) result.add(document);
        }
        if (orderField != null) {
            result.sort((a, b) -> {
                Integer order = compare(a.get(orderField), b.get(orderField));
                // Documents lacking the order field are kept and sort as equal, whereas Firestore
                // leaves them out.
                order = order == null ? 0 : order;
                return direction == Direction.ASCENDING ? order : -order;
            });
        }
        // A negative limit means no limit here; Firestore throws for a limit that is not positive.
        if (limit >= 0 && result.size() > limit) result = new ArrayList<>(result.subList(0, (int) limit));
        return new QuerySnapshot(result);
    }

    /** Values of one kind compare (numbers and points in time as numbers, texts, booleans); others do not (null). */
    @SuppressWarnings("unchecked")
    static Integer compare(Object a, Object b) {
        a = comparable(a);
        b = comparable(b);
        if (a == null || b == null || a.getClass() != b.getClass()) return null;
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object comparable(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Timestamp) return (double) ((Timestamp) value).toDate().getTime();
        if (value instanceof Date) return (double) ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value;
    }
}
