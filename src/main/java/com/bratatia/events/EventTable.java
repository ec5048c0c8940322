/*
 * Owns the bratatia_events schema and all SQL run on it: creation, drop-and-recreate on upgrade,
 * counting, inserts stamped with a formatted time, deletes by id list or by age, and paged reads
 * of up to 1000 rows. EventDatabaseHelper supplies the open database to each method. The age-based
 * delete compares _event_time as strings, so it relies on DateFormatter producing text that sorts
 * in time order.
 */
package com.bratatia.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bratatia.logs.prefs.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static SQL helpers for bratatia_events. Every method logs and swallows exceptions, so failures
 * show only as a 0, null or no-op result.
 */
public class EventTable {
    private static final String LOG_TAG = "EventTable";

    static void createTable(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) return;
        try {
            // _event_time is TEXT written by DateFormatter, and clearOldEvents compares it as a
            // string.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS bratatia_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_events TEXT,_event_time TEXT);");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while onCreate: " + e);
        }
    }

    /**
     * Any version change discards all rows instead of migrating them; oldVersion and newVersion
     * are not read.
     */
    static void upgradeTable(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null) return;
        try {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS bratatia_events");
            createTable(sqLiteDatabase);
            Log.i(LOG_TAG, "EventTable onUpgrade called. Executing drop_table query to clear old logs.");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while onUpgrade: " + e);
        }
    }

    static long countEvents(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) return 0L;

        try {
            return DatabaseUtils.queryNumEntries(sqLiteDatabase, "bratatia_events");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while getCount: " + e);
        }

        return 0L;
    }

    static int getEventBatchCount(SQLiteDatabase sqLiteDatabase) {
        int batchCount = 0;
        if (sqLiteDatabase == null) return batchCount;

        try {
            // Rounds up: 2500 rows give ceil(2.5) = 3 pages of 1000, and 0 rows give 0.
            batchCount = (int) Math.ceil(countEvents(sqLiteDatabase) * 1f / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while getEventBatchCount: " + e);
        }

        return batchCount;
    }

    static void insertEvent(SQLiteDatabase sqLiteDatabase, String event) {
        if (sqLiteDatabase == null || TextUtils.isEmpty(event)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("app_events", event);
        // The time string written here is the value clearOldEvents later compares against its
        // cutoff.
        contentValues.put("_event_time", DateFormatter.format(new Date()));

        try {
            sqLiteDatabase.insert("bratatia_events", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while addEvent: " + e);
        }
    }

    static void deleteEvents(SQLiteDatabase sqLiteDatabase, List<EventRecord> eventList) {
        if (sqLiteDatabase == null) {
            return;
        }

        StringBuilder eventIdList = new StringBuilder();
        // Builds "id,id,...," from positive ids only; eventList must be non-null, which the
        // repository checks before calling.
        for (EventRecord eventRecord : eventList) {
            if (eventRecord != null && eventRecord.getEventId() > 0) {
                eventIdList.append(eventRecord.getEventId());
                eventIdList.append(",");
            }
        }
        // Returns without deleting when no record had a positive id.
        if (eventIdList.length() == 0) return;

        try {
            String eventIds = eventIdList.toString();
            // Drops the trailing comma, so ids 4 and 9 give "_id IN (4,9)"; the ids are ints and
            // are joined into the SQL directly.
            sqLiteDatabase.delete("bratatia_events", "_id IN (" + eventIds.substring(0, eventIds.length() - 1) + ")", null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while deleteEvent: " + e);
        }
    }

    static List<EventRecord> queryEvents(SQLiteDatabase sqLiteDatabase, int pageNumber) {
        if (sqLiteDatabase == null) {
            return null;
        }

        int eventBatchCount = getEventBatchCount(sqLiteDatabase);

        // With at most one page the offset stays 0 and pageNumber is ignored; otherwise page n
        // starts at row (n-1)*1000, so page 3 reads rows 2000 to 2999. Page numbers below 1 are
        // read as page 1. No ORDER BY is given, so row order is whatever SQLite returns.
        String limit = "0, 1000";
        if (eventBatchCount > 1) {
            int offset = pageNumber - 1;
            if (offset < 0) offset = 0;
            offset = offset * 1000;

            limit = String.valueOf(offset) + ", " + String.valueOf(1000);
        }

        Cursor cursor = sqLiteDatabase.query("bratatia_events", new String[]{"_id", "app_events"}, null, null, null, null, null, limit);

        if (cursor != null && !cursor.isClosed()) {
            // Stays null when the query returns no rows, so callers get null rather than an empty
            // list.
            List<EventRecord> eventList = null;

            try {
                if (cursor.moveToFirst()) {
                    eventList = new ArrayList<>();
                    do {
                        if (cursor.isClosed()) {
                            break;
                        }
                        String eventData = cursor.getString(1);

                        // Rows with empty text are skipped and never returned, so they are never
                        // deleted by id either.
                        if (!TextUtils.isEmpty(eventData)) {
                            EventRecord eventRecord = new EventRecord(eventData);
                            // _id is read as text and parsed; a parse failure is caught below, and
                            // the rows collected so far are still returned.
                            Integer eventId = Integer.valueOf(cursor.getString(0));
                            if (eventId == null) {
                                eventId = 0;
                            }
                            eventRecord.setEventId(eventId);
                            eventList.add(eventRecord);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "EventTable: Exception occurred while getEvents: " + e);
            } finally {
                // Closes the cursor in every case, including after an exception partway through
                // the read.
                cursor.close();
            }

            return eventList;
        }

        return null;
    }

    public static void clearOldEvents(SQLiteDatabase sqLiteDatabase, int seconds) {
        if (sqLiteDatabase == null) {
            return;
        }
        try {
            Calendar cal = Calendar.getInstance();
            // For example, 604800 seconds removes rows older than seven days.
            cal.add(Calendar.SECOND, -seconds);
            // Removes rows whose time string sorts before the cutoff; a negative seconds value
            // moves the cutoff into the future.
            sqLiteDatabase.delete("bratatia_events", "_event_time<?", new String[]{DateFormatter.format(cal.getTime())});
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "EventTable: Exception occurred while clearOldEvents: " + e);
        }
    }
}
