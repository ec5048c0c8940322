package com.bratatia.chaturdroid.feature.contact.dao;

import android.database.Cursor;

import androidx.room.b.a_2;
import androidx.room.j;
import androidx.room.m;

import com.bratatia.chaturdroid.feature.notification.ContactEntity;
import com.bratatia.chaturdroid.feature.notification.PhoneEntity;
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones;

import io.reactivex.v;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room-style DAO for the contactAccount table. The list queries return each contact together with
 * its phones, which are read from the contactPhone table.
 */
public final class ContactAccountDaoImpl extends ContactDao {
    private final j database;
    private final androidx.room.b_2 __deletionAdapterOfContactEntity;
    private final androidx.room.c_2 __insertionAdapterOfContactEntity;
    private final androidx.room.b_2 __updateAdapterOfContactEntity;

    public ContactAccountDaoImpl(j database) {
        this.database = database;

        // The binding order must match the column list in the SQL. OR IGNORE means an entity whose
        // id already exists is skipped rather than replaced, so insert never changes an existing
        // row.
        this.__insertionAdapterOfContactEntity = new androidx.room.c_2<ContactEntity>(database) {
            @Override
            public void a(androidx.k.a.f statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, contactEntity.getContactId());
                }
                if (contactEntity.getName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, contactEntity.getName());
                }
                if (contactEntity.getPhotoUri() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, contactEntity.getPhotoUri());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, contactEntity.getPhoneNumber());
                }
            }

            @Override
            public String a() {
                return "INSERT OR IGNORE INTO `contactAccount`(`id`,`name`,`photoUri`,`phone_number`) VALUES (?,?,?,?)";
            }
        };
        // A null id binds NULL. `id` = NULL never matches, so nothing is deleted.
        this.__deletionAdapterOfContactEntity = new androidx.room.b_2<ContactEntity>(database) {
            @Override
            public void a(androidx.k.a.f statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, contactEntity.getContactId());
                }
            }

            @Override
            public String a() {
                return "DELETE FROM `contactAccount` WHERE `id` = ?";
            }
        };
        // The update binds the id twice. Position 1 is the SET value and position 5 is the WHERE
        // key, and both come from getContactId. The row's id is therefore rewritten to itself, and
        // a null id matches no row because `id` = NULL is never true.
        this.__updateAdapterOfContactEntity = new androidx.room.b_2<ContactEntity>(database) {
            @Override
            public void a(androidx.k.a.f statement, ContactEntity contactEntity) {
                if (contactEntity.getContactId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, contactEntity.getContactId());
                }
                if (contactEntity.getName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, contactEntity.getName());
                }
                if (contactEntity.getPhotoUri() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, contactEntity.getPhotoUri());
                }
                if (contactEntity.getPhoneNumber() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, contactEntity.getPhoneNumber());
                }
                if (contactEntity.getContactId() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, contactEntity.getContactId());
                }
            }

            @Override
            public String a() {
                return "UPDATE OR ABORT `contactAccount` SET `id` = ?,`name` = ?,`photoUri` = ?,`phone_number` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public long insert(final ContactEntity user) {
        this.database.f();
        this.database.g();
        try {
            long rowId = this.__insertionAdapterOfContactEntity.a(user);
            // This is reached only when the adapter call returns normally. The call in finally
            // runs whether or not it throws.
            this.database.j();
            return rowId;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void insertAll(final List<ContactEntity> user) {
        this.database.f();
        this.database.g();
        try {
            this.__insertionAdapterOfContactEntity.a(user);
            this.database.j();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void delete(final ContactEntity user) {
        this.database.f();
        this.database.g();
        try {
            this.__deletionAdapterOfContactEntity.a(user);
            this.database.j();
        } finally {
            this.database.h();
        }
    }

    @Override
    public v<List<UserNameAndAllPhones>> searchContacts(String query, int limit, int offset) {
        // The query is used as the LIKE pattern exactly as given, with no wildcards added. Callers
        // must supply any % themselves. A null query binds NULL, which matches no row and yields
        // an empty list.
        final m statement = m.a("SELECT id, name FROM contactAccount WHERE name LIKE ? ORDER BY name limit ? offset ?", 3);
        if (query == null) {
            statement.a(1);
        } else {
            statement.a(1, query);
        }
        statement.a(2, limit);
        statement.a(3, offset);
        return v.a(new Callable<List<UserNameAndAllPhones>>() {
            // The statement is tied to the Callable's lifetime, not to call(). This lets every run
            // of call() reuse the same bound statement.
            @Override
            protected void finalize() {
                statement.a();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                ContactAccountDaoImpl.this.database.g();
                try {
                    Cursor cursor = androidx.room.b.b_2.a(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = a_2.b(cursor, "id");
                        int nameIndex = a_2.b(cursor, "name");
                        androidx.b.a_2<String, ArrayList<PhoneEntity>> phonesByContact = new androidx.b.a_2<>();
                        // The first pass only collects ids. Duplicate ids share one list in the
                        // map.
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            if (phonesByContact.get(contactId) == null) {
                                phonesByContact.put(contactId, new ArrayList<>());
                            }
                        }
                        // This rewinds to before the first row so the second loop starts again at
                        // row 0. Without it, the second loop would see no rows and the result
                        // would be empty.
                        cursor.moveToPosition(-1);
                        // Phones are filled in between the two passes. The first pass only
                        // gathered the ids, so every list is complete before any result object is
                        // built.
                        ContactAccountDaoImpl.this.loadPhones(phonesByContact);
                        ArrayList<UserNameAndAllPhones> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String contactId = cursor.getString(idIndex);
                            ArrayList<PhoneEntity> phones = phonesByContact.get(cursor.getString(idIndex));
                            // A contact with no phone rows still gets an empty list, never null.
                            if (phones == null) {
                                phones = new ArrayList<>();
                            }
                            UserNameAndAllPhones userNameAndAllPhones = new UserNameAndAllPhones(contactId);
                            userNameAndAllPhones.setName(cursor.getString(nameIndex));
                            userNameAndAllPhones.setPhones(phones);
                            result.add(userNameAndAllPhones);
                        }
                        ContactAccountDaoImpl.this.database.j();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.h();
                }
            }
        });
    }

    @Override
    public v<List<UserNameAndAllPhones>> getContactsPage(int limit, int offset) {
        final m statement = m.a("SELECT id, name from contactAccount ORDER BY name limit ? offset ?", 2);
        statement.a(1, limit);
        statement.a(2, offset);
        return v.a(new Callable<List<UserNameAndAllPhones>>() {
            @Override
            protected void finalize() {
                statement.a();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                ContactAccountDaoImpl.this.database.g();
                try {
                    Cursor cursor = androidx.room.b.b_2.a(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = a_2.b(cursor, "id");
                        int nameIndex = a_2.b(cursor, "name");
                        androidx.b.a_2<String, ArrayList<PhoneEntity>> phonesByContact = new androidx.b.a_2<>();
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
                        ContactAccountDaoImpl.this.database.j();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.h();
                }
            }
        });
    }

    @Override
    public v<List<UserNameAndAllPhones>> getAllContacts() {
        final m statement = m.a("SELECT id, name from contactAccount ORDER BY name", 0);
        return v.a(new Callable<List<UserNameAndAllPhones>>() {
            @Override
            protected void finalize() {
                statement.a();
            }

            @Override
            public List<UserNameAndAllPhones> call() throws Exception {
                ContactAccountDaoImpl.this.database.g();
                try {
                    Cursor cursor = androidx.room.b.b_2.a(ContactAccountDaoImpl.this.database, statement, true);
                    try {
                        int idIndex = a_2.b(cursor, "id");
                        int nameIndex = a_2.b(cursor, "name");
                        androidx.b.a_2<String, ArrayList<PhoneEntity>> phonesByContact = new androidx.b.a_2<>();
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
                        ContactAccountDaoImpl.this.database.j();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ContactAccountDaoImpl.this.database.h();
                }
            }
        });
    }

    @Override
    public ContactEntity getContactById(String id) {
        m statement = m.a("SELECT * FROM contactAccount WHERE id = ?", 1);
        if (id == null) {
            statement.a(1);
        } else {
            statement.a(1, id);
        }
        this.database.f();
        Cursor cursor = androidx.room.b.b_2.a(this.database, statement, false);
        try {
            int idIndex = a_2.b(cursor, "id");
            int nameIndex = a_2.b(cursor, "name");
            int photoUriIndex = a_2.b(cursor, "photoUri");
            int phoneNumberIndex = a_2.b(cursor, "phone_number");
            // Only the first row is read, since the id in the WHERE clause selects at most the
            // rows sharing that id.
            return cursor.moveToFirst() ? new ContactEntity(cursor.getString(idIndex), cursor.getString(nameIndex), cursor.getString(photoUriIndex), cursor.getString(phoneNumberIndex)) : null;
        } finally {
            cursor.close();
            // The statement is released here because it is used only within this call.
            statement.a();
        }
    }

    // Fills each contact's phone list; large key sets are queried in batches of 999 bound parameters.
    private void loadPhones(androidx.b.a_2<String, ArrayList<PhoneEntity>> map) {
        Set<String> keySet = map.keySet();
        // An empty map issues no query.
        if (keySet.isEmpty()) {
            return;
        }
        // Keys are split so no single IN list exceeds 999 bound parameters. For example, 2500 keys
        // run as batches of 999, 999 and 502. Exactly 999 keys skip this branch and run as one
        // query.
        if (map.size() > 999) {
            androidx.b.a_2<String, ArrayList<PhoneEntity>> batch = new androidx.b.a_2<>(999);
            int size = map.size();
            int i = 0;
            int batchCount = 0;
            while (i < size) {
                batch.put(map.b(i), map.c(i));
                i++;
                batchCount++;
                if (batchCount == 999) {
                    loadPhones(batch);
                    batch = new androidx.b.a_2<>(999);
                    batchCount = 0;
                }
            }
            // Any remainder below 999 keys is queried as a last, smaller batch.
            if (batchCount > 0) {
                loadPhones(batch);
                return;
            }
            return;
        }
        StringBuilder builder = androidx.room.b.c_2.a();
        builder.append("SELECT `id`,`contactId`,`phoneNumber`,`regionCode`,`bratatiaId`,`type` FROM `contactPhone` WHERE `contactId` IN (");
        int keyCount = keySet.size();
        androidx.room.b.c_2.a(builder, keyCount);
        builder.append(")");
        // There is one bound parameter per key, matching the placeholders appended above.
        m statement = m.a(builder.toString(), keyCount + 0);
        int argIndex = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.a(argIndex);
            } else {
                statement.a(argIndex, str);
            }
            argIndex++;
        }
        Cursor cursor = androidx.room.b.b_2.a(this.database, statement, false);
        try {
            int keyIndex = a_2.a(cursor, "contactId");
            // If the result has no contactId column, the lists stay as they are, empty for this
            // batch.
            if (keyIndex == -1) {
                return;
            }
            int idIndex = a_2.b(cursor, "id");
            int contactIdIndex = a_2.b(cursor, "contactId");
            int phoneNumberIndex = a_2.b(cursor, "phoneNumber");
            int regionCodeIndex = a_2.b(cursor, "regionCode");
            int bratatiaIdIndex = a_2.b(cursor, "bratatiaId");
            int typeIndex = a_2.b(cursor, "type");
            while (cursor.moveToNext()) {
                ArrayList<PhoneEntity> phones = map.get(cursor.getString(keyIndex));
                // Rows whose contactId is not a key in this map are dropped.
                if (phones != null) {
                    phones.add(new PhoneEntity(cursor.getString(idIndex), cursor.getString(contactIdIndex), cursor.getString(phoneNumberIndex), cursor.getString(regionCodeIndex), cursor.getString(bratatiaIdIndex), cursor.getString(typeIndex)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
