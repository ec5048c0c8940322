/*
 * Builds and opens the app's Room SQLite database of contact accounts, contact phones and
 * notifications, and hands out one lazily created DAO of each kind. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 4. Its
 * onOpen stores the live database in mDatabase and starts the invalidation tracker that
 * createInvalidationTracker set up over the same three tables. The DAO getters build their
 * implementations over this instance. The table names are repeated in createAllTables,
 * dropAllTables, validateMigration, clearAllTables and createInvalidationTracker, so a schema
 * change must touch each of them.
 */
package com.bratatia.chaturdroid.feature.di.modules;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.bratatia.chaturdroid.feature.contact.dao.ContactAccountDaoImpl;
import com.bratatia.chaturdroid.feature.contact.dao.ContactDao;
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDao;
import com.bratatia.chaturdroid.feature.contact.dao.NotificationDaoImpl;
import com.bratatia.chaturdroid.feature.contact.dao.PhoneDao;
import com.bratatia.chaturdroid.feature.database.dao.PhoneDaoImpl;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances stay null until first requested. They are volatile so that the unlocked
     * null check in each getter sees an object fully built under the lock.
     */
    private volatile ContactDao contactDao;
    private volatile NotificationDao notificationDao;
    private volatile PhoneDao phoneDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The version number 4 and the two hashes passed at the end let RoomOpenHelper check the
        // stored schema identity on open and decide whether to create the tables or run
        // migrations.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps these statements harmless when a table is already present.
                // contactAccount and contactPhone use caller-supplied TEXT ids as primary keys,
                // while notifications gets AUTOINCREMENT integer ids from SQLite.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contactAccount` (`id` TEXT NOT NULL, `name` TEXT, `photoUri` TEXT, `phone_number` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `contactPhone` (`id` TEXT NOT NULL, `contactId` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `regionCode` TEXT, `bratatiaId` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `message` TEXT, `data` TEXT, `type` TEXT, `isRead` INTEGER NOT NULL, `imgUrl` TEXT, `creationTime` INTEGER, `endTime` INTEGER, `minVersionCode` INTEGER, `maxVersionCode` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so running creation again
                // overwrites the stored identity hash instead of adding a second row. The value
                // matches the first hash passed to RoomOpenHelper below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"29b2b0bb610c2c2f555cc09f35e24415\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three entity tables and leaves room_master_table in place.
                // createAllTables rewrites that table's row when the schema is rebuilt.
                db.execSQL("DROP TABLE IF EXISTS `contactAccount`");
                db.execSQL("DROP TABLE IF EXISTS `contactPhone`");
                db.execSQL("DROP TABLE IF EXISTS `notifications`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered. Otherwise every callback
                // runs in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are both set before any user callback
                // runs, so a callback that touches the database finds them ready.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migrations run. None of the tables
                // created above is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each expected column is given as (name, SQL type, notNull, primary key
                // position). Position 1 marks the single primary-key column, and 0 means the
                // column is not part of the key.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                hashMap.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0));
                hashMap.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
                // No foreign keys or indices are expected. TableInfo.read describes the live table
                // in the same form, so any difference fails the migration with both shapes in the
                // message; for example, phone_number declared NOT NULL would fail here.
                TableInfo contactAccountInfo = new TableInfo("contactAccount", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo contactAccountFound = TableInfo.read(db, "contactAccount");
                if (!contactAccountInfo.equals(contactAccountFound)) {
                    throw new IllegalStateException("Migration didn't properly handle contactAccount(com.bratatia.chaturdroid.feature.localstorage.models.ContactEntity).\n Expected:\n" + contactAccountInfo + "\n Found:\n" + contactAccountFound);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(6);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                hashMap2.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0));
                hashMap2.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0));
                hashMap2.put("regionCode", new TableInfo.Column("regionCode", "TEXT", false, 0));
                hashMap2.put("bratatiaId", new TableInfo.Column("bratatiaId", "TEXT", false, 0));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                TableInfo contactPhoneInfo = new TableInfo("contactPhone", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo contactPhoneFound = TableInfo.read(db, "contactPhone");
                if (!contactPhoneInfo.equals(contactPhoneFound)) {
                    throw new IllegalStateException("Migration didn't properly handle contactPhone(com.bratatia.chaturdroid.feature.localstorage.models.PhoneEntity).\n Expected:\n" + contactPhoneInfo + "\n Found:\n" + contactPhoneFound);
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(11);
                // notNull is false because the CREATE statement declares id as INTEGER PRIMARY KEY
                // AUTOINCREMENT without NOT NULL, and the expected shape must match that
                // declaration.
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                hashMap3.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                hashMap3.put("message", new TableInfo.Column("message", "TEXT", false, 0));
                hashMap3.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap3.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                // isRead is the only NOT NULL INTEGER column in this table. A migration that
                // creates it without NOT NULL fails this check.
                hashMap3.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
                hashMap3.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0));
                hashMap3.put("creationTime", new TableInfo.Column("creationTime", "INTEGER", false, 0));
                hashMap3.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
                hashMap3.put("minVersionCode", new TableInfo.Column("minVersionCode", "INTEGER", false, 0));
                hashMap3.put("maxVersionCode", new TableInfo.Column("maxVersionCode", "INTEGER", false, 0));
                TableInfo notificationsInfo = new TableInfo("notifications", hashMap3, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo notificationsFound = TableInfo.read(db, "notifications");
                if (!notificationsInfo.equals(notificationsFound)) {
                    throw new IllegalStateException("Migration didn't properly handle notifications(com.bratatia.chaturdroid.feature.localstorage.models.NotificationsEntity).\n Expected:\n" + notificationsInfo + "\n Found:\n" + notificationsFound);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "29b2b0bb610c2c2f555cc09f35e24415", "da6b51edb6fcd848a69bc42745d1556a");
        // The RoomOpenHelper is registered as the SQLite callback, so the helper made by the
        // factory routes create, upgrade and open events into the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(openHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    // Empties the three tables in one transaction (RoomDatabase asks every database for this).
    @Override
    public void clearAllTables() {
        // Must be called off the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `contactAccount`");
            db.execSQL("DELETE FROM `contactPhone`");
            db.execSQL("DELETE FROM `notifications`");
            // If any DELETE throws, this line is skipped and endTransaction rolls back, leaving
            // all three tables as they were.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches exactly the three named tables.
        // A new entity table must be added to this list before observers can see its changes.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "contactAccount", "contactPhone", "notifications");
    }

    @Override
    public ContactDao contactDao() {
        ContactDao contactDao;
        // Fast path: once the DAO exists, no lock is taken. The second null check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (this.contactDao != null) {
            return this.contactDao;
        }
        synchronized (this) {
            if (this.contactDao == null) {
                this.contactDao = new ContactAccountDaoImpl(this);
            }
            // The instance is read into a local once under the lock, and that value is returned
            // instead of reading the volatile field again.
            contactDao = this.contactDao;
        }
        return contactDao;
    }

    /**
     * Same lazy single-instance pattern as contactDao, here for NotificationDao.
     */
    @Override
    public NotificationDao notificationDao() {
        NotificationDao notificationDao;
        if (this.notificationDao != null) {
            return this.notificationDao;
        }
        synchronized (this) {
            if (this.notificationDao == null) {
                this.notificationDao = new NotificationDaoImpl(this);
            }
            notificationDao = this.notificationDao;
        }
        return notificationDao;
    }

    @Override
    public PhoneDao phoneDao() {
        PhoneDao phoneDao;
        if (this.phoneDao != null) {
            return this.phoneDao;
        }
        synchronized (this) {
            if (this.phoneDao == null) {
                // Like the other getters, this builds its DAO over this AppDatabase_Impl instance
                // and reuses that one object on every later call.
                this.phoneDao = new PhoneDaoImpl(this);
            }
            phoneDao = this.phoneDao;
        }
        return phoneDao;
    }
}
