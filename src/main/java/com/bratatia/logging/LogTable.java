/*
 * Stores text log lines in the bratatia_logs SQLite table, each with an insert time from
 * DateFormatter. Callers can count the lines, read the oldest in batches, delete a batch by id and
 * prune by age. All methods are static and take the open database, and they return quietly (0, an
 * empty list or nothing) when it is null. Most of them wrap the SQL in a try that only logs
 * failures.
 */
package com.bratatia.logging;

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
 * Static SQL helpers for bratatia_logs, the twin of EventTable: every method logs and swallows exceptions.
 */
public class LogTable {
    private static final String LOG_TAG = "LogTable";

    static void createTable(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) return;
        try {
            // _log_time is TEXT. Age pruning compares it as text, which relies on DateFormatter's
            // UTC stamps sorting in time order.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS bratatia_logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, _log_time TEXT);");
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while onCreate: " + e);
        }
    }

    /**
     * Both versions are ignored: any upgrade drops the table with all stored lines, then recreates
     * it empty.
     */
    static void upgradeTable(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (sqLiteDatabase == null) return;
        try {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS bratatia_logs");
            createTable(sqLiteDatabase);
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while onUpgrade: " + e);
        }
    }

    static long count(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase == null) return 0L;
        try {
            return DatabaseUtils.queryNumEntries(sqLiteDatabase, "bratatia_logs");
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while count: " + e);
        }
        return 0L;
    }

    static void insert(SQLiteDatabase sqLiteDatabase, String log) {
        // Null or empty text is skipped, so this method never writes an empty log.
        if (sqLiteDatabase == null || TextUtils.isEmpty(log)) return;

        ContentValues contentValues = new ContentValues();
        contentValues.put("log", log);
        contentValues.put("_log_time", DateFormatter.format(new Date()));
        try {
            sqLiteDatabase.insert("bratatia_logs", null, contentValues);
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while insert: " + e);
        }
    }

    static void delete(SQLiteDatabase sqLiteDatabase, List<LogRecord> records) {
        if (sqLiteDatabase == null) return;

        // Only records with a positive id go into the list. For example, ids 3, 0 and 7 give the
        // clause "_id IN (3,7)".
        StringBuilder ids = new StringBuilder();
        for (LogRecord record : records) {
            if (record != null && record.getId() > 0) {
                if (ids.length() > 0) ids.append(",");
                ids.append(record.getId());
            }
        }
        // With no usable id nothing is deleted, and no empty IN list is sent.
        if (ids.length() == 0) return;

        try {
            sqLiteDatabase.delete("bratatia_logs", "_id IN (" + ids + ")", null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while delete: " + e);
        }
    }

    static List<LogRecord> fetch(SQLiteDatabase sqLiteDatabase, int amount) {
        List<LogRecord> records = new ArrayList<>();
        if (sqLiteDatabase == null) return records;

        // Oldest first: rows are ordered by the autoincrement _id and capped at amount, so amount
        // 50 returns at most 50 lines.
        Cursor cursor = sqLiteDatabase.query("bratatia_logs", new String[]{"_id", "log"}, null, null, null, null, "_id", String.valueOf(amount));
        try {
            while (cursor.moveToNext()) {
                LogRecord record = new LogRecord(cursor.getString(1));
                record.setId(cursor.getInt(0));
                records.add(record);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while fetch: " + e);
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Deletes rows stamped before now minus seconds. With 3600, anything older than an hour goes.
     * A negative value puts the cutoff in the future, so every earlier-stamped row is removed.
     */
    static void removeOlderThan(SQLiteDatabase sqLiteDatabase, int seconds) {
        if (sqLiteDatabase == null) return;
        try {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, -seconds);
            sqLiteDatabase.delete("bratatia_logs", "_log_time<?", new String[]{DateFormatter.format(cal.getTime())});
        } catch (Exception e) {
            Log.e(LOG_TAG, "LogTable: Exception occurred while removeOlderThan: " + e);
        }
    }
}
