/*
 * Implements ContactDao over a Room database. It writes ContactEntity rows to the contactAccount
 * table and reads contacts in name order, each with its phone numbers from contactPhone. Each
 * write wraps one adapter call in a transaction, and getContactById runs a blocking lookup. Each
 * list query returns a Single whose callable opens a transaction and makes two passes over one
 * cursor. The first pass collects the distinct contact ids into a map. loadPhones then fills that
 * map from contactPhone, and the second pass pairs each row's name with the filled phone list.
 */
package com.bratatia.chaturdroid.feature.contact.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bratatia.chaturdroid.feature.notification.ContactEntity;
import com.bratatia.chaturdroid.feature.notification.PhoneEntity;
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The constructor builds the database handle and the three statement adapters once, and every call
 * after that reuses them; Room supplies the SQL and compiles each statement against this database.
 */
public final class ContactAccountDaoImpl extends ContactDao {
    /**
     * Shared by every method here; transactions are begun and ended on this handle, and loadPhones
     * runs inside the list queries' transactions through it.
     */
    private final RoomDatabase database;
    /**
     * Binds only the id, so a delete matches by primary key and ignores the entity's other fields.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContactEntity;
    /**
     * Uses INSERT OR IGNORE, so a row that would break a constraint, such as an id already
     * present, is skipped instead of throwing.
     */
    private final EntityInsertionAdapter __insertionAdapterOfContactEntity;
    /**
     * Binds five parameters: the four SET values in column order, then the id again for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfContactEntity;

    public ContactAccountDaoImpl(RoomDatabase database) {
        this.database = database;

        // Parameters 1 to 4 follow the column order id, name, photoUri, phone_number; a null
        // getter binds SQL NULL, because bindString cannot take a null value.
        this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contactEntity.getContactId());
                }
                if (contactEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contactEntity.getName());
                }
                if (contactEntity.getPhotoUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contactEntity.getPhotoUri());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contactEntity.getPhoneNumber());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `contactAccount`(`id`,`name`,`photoUri`,`phone_number`) VALUES (?,?,?,?)";
            }
        };
        this.__deletionAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contactEntity.getContactId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `contactAccount` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, contactEntity.getContactId());
                }
                if (contactEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, contactEntity.getName());
                }
                if (contactEntity.getPhotoUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contactEntity.getPhotoUri());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, contactEntity.getPhoneNumber());
                }
                // Parameter 5 is the entity's current id, so the row is found by that id; SET
                // writes the same id back, so the key does not change.
                if (contactEntity.getContactId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contactEntity.getContactId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw, unlike the
                // insert adapter, which skips the row.
                return "UPDATE OR ABORT `contactAccount` SET `id` = ?,`name` = ?,`photoUri` = ?,`phone_number` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public long insert(final ContactEntity contact) {
        // Room's check that this blocking write is not inside a suspending transaction runs first.
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; otherwise it rolls back.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the row because the id already
            // existed.
            long rowId = this.__insertionAdapterOfContactEntity.insertAndReturnId(contact);
            this.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<ContactEntity> contacts) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes into one transaction, so an exception part way rolls back every
            // row of it; rows that only conflict are skipped and do not cause a rollback.
            this.__insertionAdapterOfContactEntity.insert(contacts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final ContactEntity contact) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Matches on id alone. A contact whose id is not in the table deletes nothing and
            // raises no error.
            this.__deletionAdapterOfContactEntity.handle(contact);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single<List<UserNameAndAllPhones>> searchContacts(String query, int limit, int offset) {
        // The query string is bound as given, with no wildcards added, so a caller wanting a
        // substring match passes something like "%ann%". With limit 20 and offset 40, the result
        // holds rows 41 to 60 of the name order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, name FROM contactAccount WHERE name LIKE ? ORDER BY name limit ? offset ?", 3);
        if (query == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, query);
        }
        statement.bindLong(2, limit);
        statement.bindLong(3, offset);
        // Nothing runs until the Single is subscribed, and the work runs on the thread that
        // subscription uses. The bound statement is captured here and read when call runs.
        return Single.fromCallable(new Callable<List<UserNameAndAllPhones>>() {
            @Override
            protected void finalize() {
                // Returns the statement to Room's pool only when this callable object is
                // garbage-collected, not when the query finishes.
                statement.release();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                // One transaction covers the contact query and the phone lookup in loadPhones, so
                // both read the same state of the database.
                ContactAccountDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        // Keys are contact ids, and every value starts as an empty list.
                        // loadPhones adds to these same list objects, which the second pass then
                        // reads.
                        ArrayMap<String, ArrayList<PhoneEntity>> phonesByContact = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            // A duplicate id keeps the list from its first row, so both rows later
                            // receive the same list object.
                            if (phonesByContact.get(contactId) == null) {
                                phonesByContact.put(contactId, new ArrayList<>());
                            }
                        }
                        // Moves back before the first row so that the second moveToNext loop
                        // starts again at row 0.
                        cursor.moveToPosition(-1);
                        // Must run between the two passes: the first pass supplies the keys, and
                        // the second pass hands out the lists this call fills.
                        ContactAccountDaoImpl.this.loadPhones(phonesByContact);
                        // Sized to the row count, because exactly one result is added per cursor
                        // row.
                        ArrayList<UserNameAndAllPhones> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            ArrayList<PhoneEntity> phones = phonesByContact.get(cursor.getString(idIndex));
                            // Falls back to an empty list, so setPhones never receives null.
                            if (phones == null) {
                                phones = new ArrayList<>();
                            }
                            UserNameAndAllPhones userNameAndAllPhones = new UserNameAndAllPhones(contactId);
                            userNameAndAllPhones.setName(cursor.getString(nameIndex));
                            userNameAndAllPhones.setPhones(phones);
                            result.add(userNameAndAllPhones);
                        }
                        // Reached only after every row has been built; an exception earlier skips
                        // this, and endTransaction then rolls back.
                        ContactAccountDaoImpl.this.database.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<UserNameAndAllPhones>> getContactsPage(int limit, int offset) {
        // Follows the same two-pass build as searchContacts, without a name filter; the page is
        // the name-ordered slice chosen by limit and offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, name from contactAccount ORDER BY name limit ? offset ?", 2);
        statement.bindLong(1, limit);
        statement.bindLong(2, offset);
        return Single.fromCallable(new Callable<List<UserNameAndAllPhones>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                ContactAccountDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        ArrayMap<String, ArrayList<PhoneEntity>> phonesByContact = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            if (phonesByContact.get(contactId) == null) {
                                phonesByContact.put(contactId, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        ContactAccountDaoImpl.this.loadPhones(phonesByContact);
                        ArrayList<UserNameAndAllPhones> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            ArrayList<PhoneEntity> phones = phonesByContact.get(cursor.getString(idIndex));
                            if (phones == null) {
                                phones = new ArrayList<>();
                            }
                            UserNameAndAllPhones userNameAndAllPhones = new UserNameAndAllPhones(contactId);
                            userNameAndAllPhones.setName(cursor.getString(nameIndex));
                            userNameAndAllPhones.setPhones(phones);
                            result.add(userNameAndAllPhones);
                        }
                        ContactAccountDaoImpl.this.database.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<UserNameAndAllPhones>> getAllContacts() {
        // Takes no parameters and reads the whole table, so the id map can exceed 999 keys;
        // loadPhones then splits it into batches.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, name from contactAccount ORDER BY name", 0);
        return Single.fromCallable(new Callable<List<UserNameAndAllPhones>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                ContactAccountDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        ArrayMap<String, ArrayList<PhoneEntity>> phonesByContact = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            if (phonesByContact.get(contactId) == null) {
                                phonesByContact.put(contactId, new ArrayList<>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        ContactAccountDaoImpl.this.loadPhones(phonesByContact);
                        ArrayList<UserNameAndAllPhones> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            ArrayList<PhoneEntity> phones = phonesByContact.get(cursor.getString(idIndex));
                            if (phones == null) {
                                phones = new ArrayList<>();
                            }
                            UserNameAndAllPhones userNameAndAllPhones = new UserNameAndAllPhones(contactId);
                            userNameAndAllPhones.setName(cursor.getString(nameIndex));
                            userNameAndAllPhones.setPhones(phones);
                            result.add(userNameAndAllPhones);
                        }
                        ContactAccountDaoImpl.this.database.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public ContactEntity getContactById(String id) {
        // SELECT * is read by column name below, so the order of columns in the table does not
        // matter.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM contactAccount WHERE id = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // Runs on the caller's thread with no transaction, so the caller must not be on a thread
        // where blocking reads are disallowed.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int photoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoUri");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            // Returns null when no row matches; if more than one row matched, only the first would
            // be read.
            return cursor.moveToFirst() ? new ContactEntity(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(photoUriIndex), cursor.getString(phoneNumberIndex)) : null;
        } finally {
            cursor.close();
            // This method acquired the statement, so it releases it here once the cursor is
            // closed.
            statement.release();
        }
    }

    // Fills each contact's phone list; large key sets are queried in batches of 999 bound parameters.
    private void loadPhones(ArrayMap<String, ArrayList<PhoneEntity>> map) {
        // keySet is a view of the map, so its iteration order is the ArrayMap's own order, which
        // the binding loop below follows.
        Set<String> keySet = map.keySet();
        // With no ids there is nothing to fill, so no query is issued.
        if (keySet.isEmpty()) {
            return;
        }
        // 999 is the cap on bound parameters per query used here. For 2,500 ids, the loop below
        // makes batches of 999, 999 and 502.
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<PhoneEntity>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchCount = 0;
            while (i < size) {
                // The batch shares the same list objects as the full map, so phones loaded for the
                // batch show up in the caller's map.
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchCount++;
                if (batchCount == 999) {
                    // The batch holds exactly 999 keys, so this recursive call skips the batching
                    // branch and runs the single query.
                    loadPhones(batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            // Queries the leftover keys after the last full batch; when the count divides evenly
            // by 999, nothing is left over and no extra call is made.
            if (batchCount > 0) {
                loadPhones(batch);
                return;
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`contactId`,`phoneNumber`,`regionCode`,`bratatiaId`,`type` FROM `contactPhone` WHERE `contactId` IN (");
        int keyCount = keySet.size();
        // Appends one placeholder per key, separated by commas; 3 keys give "?,?,?" inside the IN
        // list.
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
        // Bind positions start at 1 and follow keySet order, one per placeholder, so keyCount
        // placeholders receive exactly keyCount values.
        int argIndex = 1;
        for (String key : keySet) {
            if (key == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // getColumnIndex returns -1 instead of throwing. The early return leaves every list as
            // it was, and the finally block still closes the cursor.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "contactId");
            if (keyIndex == -1) {
                return;
            }
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
            int regionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "regionCode");
            int bratatiaIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bratatiaId");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            while (cursor.moveToNext()) {
                // A phone row is matched to its contact through contactId; a contact with no phone
                // rows keeps its empty list.
                ArrayList<PhoneEntity> phones = map.get(cursor.getString(keyIndex));
                // Rows whose contactId has no entry in the map are skipped.
                if (phones != null) {
                    phones.add(new PhoneEntity(cursor.getString(idIndex), cursor.getString(contactIdIndex), cursor.getString(phoneNumberIndex), cursor.getString(regionCodeIndex), cursor.getString(bratatiaIdIndex), cursor.getString(typeIndex)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
