/*
 * Static entry point that wires up the logging pipeline and keeps its state in static fields
 * shared by every caller. init must first run with a non-null context. It stores the application
 * context, saves or restores the LogEntryBuilder through MetaPreferences, and on its first call
 * creates the dispatcher over the shared database helper and purges old records. log calls build
 * the JSON on the caller's thread and leave insertion to one background thread, while reads and
 * deletes run on the calling thread.
 */
package com.bratatia.logging;

import android.content.Context;
import android.util.Log;

import com.bratatia.logs.prefs.MetaPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {
    private static LogDispatcher dispatcher;
    private static LogEntryBuilder entryBuilder;
    private static Context appContext;
    private static ExecutorService executor;

    public static void init(Context context) {
        // The default age limit is 60*60*24*7 = 604800, the number of seconds in a week, and is
        // passed to removeOldest.
        init(context, 60 * 60 * 24 * 7, new LogEntryBuilder(context));
    }

    public static void init(Context context, LogEntryBuilder logEntryBuilder) {
        init(context, 60 * 60 * 24 * 7, logEntryBuilder);
    }

    public static void init(Context context, int secondOld, LogEntryBuilder logEntryBuilder) {
        if (context == null) {
            Log.e("BratatiaLogger", "BratatiaLog isn't initialized: Context couldn't be null");
            return;
        }

        appContext = context.getApplicationContext();
        synchronized (LogManager.class) {
            if (logEntryBuilder != null) {
                entryBuilder = logEntryBuilder;
                MetaPreferences.saveLogMeta(context, entryBuilder);
            } else {
                entryBuilder = MetaPreferences.loadLogMeta(context);
            }

            // Only the first successful init builds the dispatcher and runs the purge; later calls
            // just swap or reload the entry builder.
            if (dispatcher == null) {
                LogDatabaseHelper dbHelper = LogDatabaseHelper.getInstance(context);

                dispatcher = new LogDispatcher(dbHelper);

                dispatcher.removeOldest(secondOld);
            }
        }
    }

    public static void setEntryBuilder(LogEntryBuilder builder) {
        // This is ignored until init has set an entry builder, so it cannot stand in for init.
        if (entryBuilder != null) {
            entryBuilder = builder;
            MetaPreferences.saveLogMeta(appContext, builder);
        }
    }

    // Tries to re-initialize from the stored metadata when not ready yet
    private static boolean ensureInitialized() {
        // Tries a late init from the stored metadata but still returns false, so the call that
        // triggered it is dropped and only later calls go ahead. With no saved context, init only
        // logs an error.
        if (dispatcher == null || entryBuilder == null) {
            init(appContext, null);
            return false;
        }

        return true;
    }

    public static void log(String eventType, String eventId, Object extra) {
        enqueue(buildEntry(eventType, eventId, extra));
    }

    public static void log(String eventType, String message, Throwable throwable) {
        enqueue(buildEntry(eventType, message, throwable == null ? null : Log.getStackTraceString(throwable)));
    }

    public static void log(String eventType, String eventId) {
        enqueue(buildEntry(eventType, eventId));
    }

    /**
     * Synchronized so the executor is created once; its single thread applies inserts one at a
     * time, in the order they were submitted.
     */
    private static synchronized void enqueue(final String entry) {
        try {
            if (executor == null)
                executor = Executors.newSingleThreadExecutor();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!ensureInitialized())
                            return;

                        // buildEntry returns null when the manager was not ready, and such entries
                        // are dropped here.
                        if (entry == null || entry.isEmpty())
                            return;

                        dispatcher.insert(entry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            executor.submit(runnable);

        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasPendingLogs() {
        if (!ensureInitialized())
            return false;

        return dispatcher.count() > 0;
    }

    public static void markSent(List<LogRecord> records) {

        if (!ensureInitialized())
            return;

        dispatcher.delete(records);
    }


    private static String buildEntry(String eventType, String eventId) {
        return buildEntry(eventType, eventId, null);
    }

    private static String buildEntry(String eventType, String eventId, Object extra) {
        if (ensureInitialized()) {
            return entryBuilder.buildEntry(eventType, eventId, extra);
        } else {
            return null;
        }
    }

    public static List<LogRecord> getLogs() {
        return getLogs(true);
    }

    public static List<LogRecord> getLogs(boolean removed) {
        return getLogs(removed, 1);
    }

    public static List<LogRecord> getLogs(boolean removed, int limit) {
        List<LogRecord> logs = new ArrayList<>();

        if (!ensureInitialized())
            return logs;

        // fetch returns null when the helper fails to read; delete then skips it and the null
        // reaches the caller.
        logs = dispatcher.fetch(limit);

        if (removed) {
            // With removed true, the fetched records are deleted at once, so a later call will not
            // return them again.
            dispatcher.delete(logs);
        }

        return logs;
    }
}
