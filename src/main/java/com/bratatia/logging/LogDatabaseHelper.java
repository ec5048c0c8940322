/*
 * Keeps one process-wide SQLite helper that implements LogStorage by handing every operation to
 * LogTable. The constructor opens the database writable at once, which runs onCreate or onUpgrade
 * on first open. Each storage method reopens the handle lazily if it is still null. getInstance
 * builds the helper once under a class lock, and later calls return that helper and ignore the
 * context they pass.
 */
package com.bratatia.logging;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

public class LogDatabaseHelper extends SQLiteOpenHelper implements LogStorage {
    private static final String TAG = "LogDatabaseHelper";
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed helper.
     */
    private static volatile LogDatabaseHelper instance;
    private SQLiteDatabase database;

    private LogDatabaseHelper(Context context) {
        // Version 1: raising this number makes SQLite call onUpgrade with the stored version and
        // the new one.
        super(context, "com.bratatia.serverlogs.device_logs.db", null, 1);
        openDatabase();
    }

    private void openDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
    }

    static LogDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogDatabaseHelper.class) {
                if (instance == null) {
                    instance = new LogDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        LogTable.createTable(sqLiteDatabase);
        Log.d(TAG, "SSLogDatabaseHelper onCreate called.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogTable.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
        Log.d(TAG, "SSLogDatabaseHelper onUpgrade called.");
    }

    @Override
    public long count() {
        openDatabase();
        return LogTable.count(database);
    }

    @Override
    public void insert(String log) {
        openDatabase();
        LogTable.insert(database, log);
    }

    @Override
    public void delete(List<LogRecord> records) {
        openDatabase();
        LogTable.delete(database, records);
    }

    @Override
    public List<LogRecord> fetch(int amount) {
        openDatabase();
        List<LogRecord> records = null;
        try {
            records = LogTable.fetch(database, amount);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public void removeOldest(int secondOld) {
        openDatabase();
        LogTable.removeOlderThan(database, secondOld);
    }
}
