/*
 * Maps PhoneEntity rows in the contactPhone table through Room. An insert adapter and a delete
 * adapter built in the constructor back the three write methods, and each write runs in its own
 * transaction that commits only if setTransactionSuccessful precedes endTransaction.
 * getPhoneByNumber acquires a query, binds the number and builds one entity from the first row.
 */
package com.bratatia.chaturdroid.feature.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao;
import com.bratatia.chaturdroid.feature.notification.PhoneEntity;

import java.util.List;

/**
 * Room-style DAO for the contactPhone table, written in the style of ContactAccountDaoImpl.
 */
public final class PhoneDaoImpl extends PhoneDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PhoneEntity> __insertionAdapterOfPhoneEntity;
    private final EntityDeletionOrUpdateAdapter<PhoneEntity> __deletionAdapterOfPhoneEntity;

    public PhoneDaoImpl(RoomDatabase database) {
        this.database = database;
        // REPLACE, as PhoneDao and BaseDao ask: a phone row with the same id is overwritten.
        this.__insertionAdapterOfPhoneEntity = new EntityInsertionAdapter<PhoneEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhoneEntity phone) {
                // id, contactId and phoneNumber go to placeholders 1 to 3 with bindString, without
                // a null check.
                statement.bindString(1, phone.getId());
                statement.bindString(2, phone.getContactId());
                statement.bindString(3, phone.getPhoneNumber());
                // The three nullable columns share a loop: i = 0, 1 and 2 bind regionCode,
                // bratatiaId and type to placeholders 4, 5 and 6, with NULL for each that is null.
                // Reordering this array or the createQuery column list misplaces values.
                String[] optional = {phone.getRegionCode(), phone.getBratatiaId(), phone.getType()};
                for (int i = 0; i < optional.length; i++) {
                    if (optional[i] == null) {
                        statement.bindNull(4 + i);
                    } else {
                        statement.bindString(4 + i, optional[i]);
                    }
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contactPhone`(`id`,`contactId`,`phoneNumber`,`regionCode`,`bratatiaId`,`type`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfPhoneEntity = new EntityDeletionOrUpdateAdapter<PhoneEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhoneEntity phone) {
                // The delete matches on id alone, so the other fields of the passed entity do not
                // matter.
                statement.bindString(1, phone.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `contactPhone` WHERE `id` = ?";
            }
        };
    }

    @Override
    public long insert(final PhoneEntity phone) {
        // The assertion precedes beginTransaction, so a call from a suspending transaction fails
        // before the write starts.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A phone with an existing id replaces that row, and the returned value is the
            // inserted row's rowid.
            long rowId = this.__insertionAdapterOfPhoneEntity.insertAndReturnId(phone);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<PhoneEntity> phones) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list shares one transaction, so a failure on any element rolls back all of
            // them.
            this.__insertionAdapterOfPhoneEntity.insert(phones);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final PhoneEntity phone) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__deletionAdapterOfPhoneEntity.handle(phone);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public PhoneEntity getPhoneByNumber(String phoneNumber) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contactPhone where phoneNumber = ?", 1);
        // A null number binds NULL, and because phoneNumber = NULL is never true in SQL, that call
        // returns null.
        if (phoneNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, phoneNumber);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? new PhoneEntity(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contactId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "regionCode")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "bratatiaId")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type"))) : null;
        } finally {
            // The cursor is closed and then the statement released on every exit, including an
            // exception from getColumnIndexOrThrow.
            cursor.close();
            statement.release();
        }
    }
}
