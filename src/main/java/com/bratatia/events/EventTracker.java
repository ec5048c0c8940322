/*
 * Static entry point for recording and draining events. initialize stores the application context,
 * chooses or restores a formatter, builds the shared repository once and prunes rows older than
 * the retention window. trackEvent formats on the caller's thread and queues the write on one
 * background thread, so writes keep their order. Reads and deletes run on the calling thread, and
 * getEvents deletes what it returns by default.
 */
package com.bratatia.events;

import android.content.Context;
import android.util.Log;

import com.bratatia.logs.prefs.MetaPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventTracker {

    private static EventRepository repository;
    private static EventFormatter formatter;
    private static Context context;
    /**
     * Single-thread executor created on the first submit and never shut down here; all inserts run
     * on it in the order they were submitted.
     */
    private static ExecutorService executor;

    // Default retention for stored events: seven days, in seconds.
    public static void initialize(Context context) {
        initialize(context, 604800, new EventFormatter(context));
    }

    public static void initialize(Context context, EventFormatter eventFormatter) {
        initialize(context, 604800, eventFormatter);
    }

    public static void initialize(Context context, int clearEventSeconds, EventFormatter eventFormatter) {
        if (context == null) {
            Log.e("BratatiaEventTracker", "BratatiaEventTracker isn't initialized: Context couldn't be null");
            return;
        }
        // Only the application context is kept, so the static field does not hold an Activity.
        EventTracker.context = context.getApplicationContext();
        synchronized (EventTracker.class) {

            // A given formatter is saved through MetaPreferences; a null one is restored from
            // there, which is the path ensureInitialized takes.
            if (eventFormatter != null) {
                formatter = eventFormatter;
                MetaPreferences.saveEventMeta(context, formatter);
            } else {
                formatter = MetaPreferences.loadEventMeta(context);
            }

            // The repository is built and old rows are pruned only once; later initialize calls
            // just replace the formatter, and clearEventSeconds is then ignored.
            if (repository == null) {
                EventDatabaseHelper store = EventDatabaseHelper.getInstance(context);
                repository = new EventRepository(store);
                repository.clearOldEvents(clearEventSeconds);
            }
        }
    }

    public static void setFormatter(EventFormatter eventFormatter) {
        if (formatter == null) {
            return;
        }

        formatter = eventFormatter;
        MetaPreferences.saveEventMeta(context, eventFormatter);
    }

    private static boolean ensureInitialized() {
        if (repository != null && formatter != null) {
            return true;
        } else {
            // Retries setup with the stored context and a saved formatter, but still returns
            // false, so the current call does nothing and only later calls benefit. If context was
            // never set, initialize only logs and returns.
            initialize(context, null);
        }

        return false;
    }

    public static void trackEvent(String event) {
        // Formatting runs on the calling thread, so clientTime is the moment trackEvent was
        // called; a null result is dropped inside the task.
        String formattedEvent = formatEvent(event);
        submitEvent(formattedEvent);
    }


    private static synchronized void submitEvent(final String event) {
        try {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Initialization is checked again on the worker thread before the insert.
                        if (!ensureInitialized() || event == null || event.isEmpty()) {
                            return;
                        }

                        repository.addEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            executor.submit(task);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean hasPendingEvents() {
        if (!ensureInitialized()) return false;
        return repository.getEventCount() > 0;
    }

    public static void deleteEvents(List<EventRecord> eventList) {
        if (!ensureInitialized()) return;
        repository.deleteEvents(eventList);
    }

    private static String formatEvent(String event) {
        if (ensureInitialized()) {
            return formatter.formatEvent(event);
        }

        return null;
    }

    public static List<EventRecord> getEvents() {
        return getEvents(true);
    }

    public static List<EventRecord> getEvents(boolean deleteEvent) {
        return getEvents(deleteEvent, 1);
    }

    /**
     * Returns an empty list only when not initialized; otherwise the store's result can be null.
     * After a deleting read of page 1, the next page-1 call returns the following rows.
     */
    public static List<EventRecord> getEvents(boolean deleteEvent, int pageNumber) {
        List<EventRecord> eventList = new ArrayList<EventRecord>();
        if (!ensureInitialized()) return eventList;

        eventList = repository.getEvents(pageNumber);
        if (deleteEvent) {
            // Rows are removed before the caller uses them; pass false and call deleteEvents
            // afterwards to keep them until they are handled.
            repository.deleteEvents(eventList);
        }

        return eventList;
    }


}
