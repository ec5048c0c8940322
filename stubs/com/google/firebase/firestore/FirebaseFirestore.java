/*
 * Stand-in for Cloud Firestore (a server that can't be had): an in-memory document store shared by the whole process,
 * with the calls the app makes (documents by path, collection queries, snapshot listeners). The stand-in backend in
 * stubs/ writes the documents the real backend writes; snapshot listeners are called on the main thread whenever
 * what they watch changes.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    /** Dates travel as epoch milliseconds between documents and model classes. */
    static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Timestamp.class, (JsonSerializer<Timestamp>) (t, type, c) -> new JsonPrimitive(t.toDate().getTime()))
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(date.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return new Date(json.getAsLong());
        }
    }

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch<?>> watches = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly in a collection, in id order. */
    synchronized List<DocumentSnapshot> list(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String path = e.getKey();
            if (path.startsWith(collectionPath + "/") && path.indexOf('/', collectionPath.length() + 1) < 0)
                result.add(new DocumentSnapshot(new DocumentReference(this, path), e.getValue()));
        }
        return result;
    }

    void write(String path, Map<String, Object> data) {
        synchronized (this) {
            if (data == null) documents.remove(path);
            else documents.put(path, data);
        }
        for (Watch<?> watch : watches) watch.check();
    }

    /** A document or a model object as plain values: maps, lists, strings, numbers, booleans and Timestamps. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object object) {
        if (object instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) object).entrySet())
                copy.put(e.getKey(), e.getValue() instanceof Date ? new Timestamp((Date) e.getValue()) : e.getValue());
            return copy;
        }
        return gson.fromJson(gson.toJsonTree(object), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    <T> ListenerRegistration watch(Source<T> source, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(source, listener);
        watches.add(watch);
        watch.check();
        return () -> watches.remove(watch);
    }

    interface Source<T> {
        T snapshot();

        Object content(T snapshot);
    }

    /** One snapshot listener: called again only when what it watches has changed. */
    private class Watch<T> {
        final Source<T> source;
        final EventListener<T> listener;
        Object last = new Object();

        Watch(Source<T> source, EventListener<T> listener) {
            this.source = source;
            this.listener = listener;
        }

        synchronized void check() {
            T snapshot = source.snapshot();
            Object content = source.content(snapshot);
            if (content == null ? last == null : content.equals(last)) return;
            last = content;
            mainThread.post(() -> {
                if (watches.contains(this)) listener.onEvent(snapshot, null);
            });
        }
    }
}
