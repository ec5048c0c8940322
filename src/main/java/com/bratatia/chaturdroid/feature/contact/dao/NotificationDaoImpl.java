/*
 * Maps NotificationsEntity rows in the notifications table through Room. The constructor builds
 * one insert adapter, one delete adapter and two shared update statements, and each write method
 * wraps its statement in a transaction that commits only if setTransactionSuccessful runs before
 * endTransaction. Reads acquire a RoomSQLiteQuery, bind arguments and hand it to readAll, which
 * turns each cursor row into an entity; the two paging methods defer the query into an RxJava
 * Single. Every method asserts it is not inside a suspending transaction before touching the
 * database.
 */
package com.bratatia.chaturdroid.feature.contact.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bratatia.chaturdroid.feature.notification.NotificationsEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the notifications table, written in the style of ContactAccountDaoImpl.
 */
public final class NotificationDaoImpl extends NotificationDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<NotificationsEntity> __insertionAdapterOfNotificationsEntity;
    private final EntityDeletionOrUpdateAdapter<NotificationsEntity> __deletionAdapterOfNotificationsEntity;
    private final SharedSQLiteStatement __preparedStmtOfMarkSeen;
    private final SharedSQLiteStatement __preparedStmtOfMarkAllSeen;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
        // REPLACE, as NotificationDao and BaseDao ask: a row with the same id is overwritten.
        this.__insertionAdapterOfNotificationsEntity = new EntityInsertionAdapter<NotificationsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, NotificationsEntity entity) {
                // Placeholders are numbered from 1 in the column order of createQuery, so the bind
                // indexes here and the column list there must change together.
                bindLongOrNull(statement, 1, entity.getId());
                statement.bindString(2, entity.getTitle());
                bindStringOrNull(statement, 3, entity.getMessage());
                bindStringOrNull(statement, 4, entity.getData());
                bindStringOrNull(statement, 5, entity.getType());
                // isRead is stored as an integer, 1 for true and 0 for false, which readAll turns
                // back into a boolean with a nonzero test.
                statement.bindLong(6, entity.isRead() ? 1 : 0);
                bindStringOrNull(statement, 7, entity.getImgUrl());
                bindLongOrNull(statement, 8, entity.getCreationTime());
                bindLongOrNull(statement, 9, entity.getEndTime());
                bindLongOrNull(statement, 10, entity.getMinVersionCode());
                bindLongOrNull(statement, 11, entity.getMaxVersionCode());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notifications`(`id`,`title`,`message`,`data`,`type`,`isRead`,`imgUrl`,`creationTime`,`endTime`,`minVersionCode`,`maxVersionCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfNotificationsEntity = new EntityDeletionOrUpdateAdapter<NotificationsEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, NotificationsEntity entity) {
                // Only the id is bound, so a delete removes the row whose id matches, whatever the
                // entity's other fields hold.
                bindLongOrNull(statement, 1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfMarkSeen = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update notifications set isRead = ? where id = ?";
            }
        };
        this.__preparedStmtOfMarkAllSeen = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update notifications set isRead = ?";
            }
        };
    }

    /**
     * Boxed Long fields may be null; SQL NULL is bound then, because unboxing a null into bindLong
     * would throw NullPointerException.
     */
    private static void bindLongOrNull(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private static void bindStringOrNull(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public long insert(final NotificationsEntity notification) {
        // The assertion runs before beginTransaction, so a call from inside a suspending
        // transaction fails before any write begins.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // With INSERT OR REPLACE an existing id is replaced, and the returned value is the
            // inserted row's rowid.
            long rowId = this.__insertionAdapterOfNotificationsEntity.insertAndReturnId(notification);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<NotificationsEntity> notifications) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities go in under one transaction, so an exception on any one of them leaves
            // endTransaction to roll back the whole list.
            this.__insertionAdapterOfNotificationsEntity.insert(notifications);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final NotificationsEntity notification) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__deletionAdapterOfNotificationsEntity.handle(notification);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void markSeen(long id, Boolean seen) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally after
        // endTransaction, so it can be handed out again to the next caller.
        SupportSQLiteStatement statement = this.__preparedStmtOfMarkSeen.acquire();
        // A null seen writes NULL into isRead rather than 0 or 1.
        if (seen == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, seen ? 1 : 0);
        }
        statement.bindLong(2, id);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfMarkSeen.release(statement);
        }
    }

    @Override
    public void markAllSeen(Boolean seen) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfMarkAllSeen.acquire();
        if (seen == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, seen ? 1 : 0);
        }
        this.database.beginTransaction();
        try {
            // No id is bound, so this update sets isRead on every row of the table.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfMarkAllSeen.release(statement);
        }
    }

    @Override
    public Integer getSeenCount(Boolean seen) {
        // SQLite matches column names without regard to case, so isread here names the isRead
        // column.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select count(*) from notifications where isread = ?", 1);
        if (seen == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, seen ? 1 : 0);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Returns null when the cursor has no first row or its value is NULL; otherwise
            // returns the count as an Integer.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<NotificationsEntity> getAllNotifications() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications", 0);
        this.database.assertNotSuspendingTransaction();
        return readAll(statement);
    }

    @Override
    public NotificationsEntity getLatestNotification() {
        // LIMIT 1 gives readAll at most one row, so the list is either empty or holds the newest
        // row; SQLite sorts a NULL creationTime as smallest, so such rows come last in DESC order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY creationTime DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        List<NotificationsEntity> result = readAll(statement);
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public Single<List<NotificationsEntity>> getNotificationsPage(int limit, int offset) {
        // isRead ascending puts unread rows (0) before read rows (1), each group newest first; for
        // example, limit 20 with offset 40 returns the 41st to 60th rows of that order.
        return page("select * from notifications ORDER BY isRead,creationTime DESC limit ? offset ?", limit, offset);
    }

    @Override
    public Single<List<NotificationsEntity>> getUnreadNotificationsPage(int limit, int offset) {
        // Only rows with isRead = 0 qualify, so rows whose isRead is NULL are left out.
        return page("select * from notifications WHERE isRead = 0 ORDER BY creationTime DESC limit ? offset ?", limit, offset);
    }

    private Single<List<NotificationsEntity>> page(String sql, int limit, int offset) {
        // Limit and offset are bound now, at the call, while the query itself runs only when the
        // Single is subscribed.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        statement.bindLong(1, limit);
        statement.bindLong(2, offset);
        return Single.fromCallable(new Callable<List<NotificationsEntity>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<NotificationsEntity> call() {
                // Each subscription reruns the query with the same bound statement on the
                // subscribing thread, since fromCallable does no thread switching.
                return readAll(statement);
            }
        });
    }

    // Reads every row of the query as entities; releases nothing, the caller owns the statement.
    private List<NotificationsEntity> readAll(RoomSQLiteQuery statement) {
        // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws
        // IllegalArgumentException if the result lacks any of them.
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
            int creationTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creationTime");
            int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int minVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minVersionCode");
            int maxVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxVersionCode");
            // getCount sizes the list up front; moveToNext starts before the first row, so an
            // empty result returns an empty list.
            List<NotificationsEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // longOrNull keeps an SQL NULL in the nullable numeric columns as a null Long
                // instead of reading it through getLong.
                result.add(new NotificationsEntity(longOrNull(cursor, idIndex), cursor.getString(titleIndex),
                        cursor.getString(messageIndex), cursor.getString(dataIndex), cursor.getString(typeIndex),
                        cursor.getInt(isReadIndex) != 0, cursor.getString(imgUrlIndex), longOrNull(cursor, creationTimeIndex),
                        longOrNull(cursor, endTimeIndex), longOrNull(cursor, minVersionCodeIndex), longOrNull(cursor, maxVersionCodeIndex)));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    private static Long longOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
