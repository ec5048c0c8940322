/*
 * Wraps one SQLite database file as an EventStore and hands every read and write to EventTable's
 * static helpers. getInstance creates a single instance, which holds one writable connection. The
 * constructor opens that connection, and ensureDatabase reopens it before each store call if it is
 * still null. SQLiteOpenHelper calls onCreate when the file has no schema and onUpgrade when the
 * version passed to super is higher than the stored one.
 */
package com.bratatia.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class EventDatabaseHelper extends SQLiteOpenHelper implements EventStore {
    private static EventDatabaseHelper instance;
    private static final String LOG_TAG = "EventDatabaseHelper";
    /**
     * Writable handle shared by all store methods; it is filled lazily by ensureDatabase.
     */
    private SQLiteDatabase database;

    private EventDatabaseHelper(Context context) {
        // Version 1; raising it makes onUpgrade drop and recreate the table, which loses every
        // stored event.
        super(context, "com.bratatia.serverlogs.app_events.db", null, 1);
        ensureDatabase();
    }

    private void ensureDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    /**
     * Lazy singleton guarded by a class-level lock; later calls ignore their context and return
     * the first instance.
     */
    static EventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabaseHelper.class) {
                if (instance == null) {
                    instance = new EventDatabaseHelper(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        EventTable.createTable(sqLiteDatabase);
        Log.d(LOG_TAG, "eventDatabaseHelper onCreate called.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        EventTable.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
        Log.d(LOG_TAG, "eventDatabaseHelper onUpgrade called.");
    }

    @Override
    public long getEventCount() {
        ensureDatabase();
        return EventTable.countEvents(database);
    }

    @Override
    public void addEvent(String event) {
        ensureDatabase();
        EventTable.insertEvent(database, event);
    }

    @Override
    public void deleteEvents(List<EventRecord> eventList) {
        ensureDatabase();
        EventTable.deleteEvents(database, eventList);
    }

    /**
     * OutOfMemoryError is caught as well, so a page too large to read yields null instead of
     * ending the process; callers must handle null.
     */
    @Override
    public List<EventRecord> getEvents(int pageNumber) {
        ensureDatabase();

        try {
            return EventTable.queryEvents(database, pageNumber);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void clearOldEvents(int seconds){
        ensureDatabase();
        EventTable.clearOldEvents(database,seconds);
    }
}
