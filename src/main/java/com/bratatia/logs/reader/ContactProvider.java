/*
 * Turns the contacts provider's phone rows into one Contact per contact id, each holding all of
 * its numbers as ContactPhone entries. read runs a single query over the Data table, merges the
 * rows by contact id and returns the contacts in display-name order.
 */
package com.bratatia.logs.reader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts with their phone numbers. A number that WhatsApp has synced (a raw contact of the
 * com.whatsapp account) carries the label "WhatsApp"; any other its phone type (Phone.TYPE).
 */
public class ContactProvider {
    private static final String WHATSAPP_ACCOUNT = "com.whatsapp";
    private final ContentResolver contentResolver;

    public ContactProvider(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public List<Contact> read(boolean refresh) {
        Map<String, Contact> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_URI, ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.RawContacts.ACCOUNT_TYPE};
        // Only phone rows are selected, sorted by display name. The try closes the cursor, and a
        // null cursor yields an empty list.
        try (Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, projection,
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE},
                ContactsContract.Data.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                // The LinkedHashMap merges a contact's several phone rows into one entry and keeps
                // first-seen order, which is name order.
                Contact contact = contacts.get(contactId);
                if (contact == null) {
                    contact = new Contact(contactId, cursor.getString(1), cursor.getString(2));
                    contacts.put(contactId, contact);
                }
                // Other rows get Phone.TYPE read as text, such as "2" for a mobile number, not a
                // readable label.
                String label = WHATSAPP_ACCOUNT.equals(cursor.getString(6)) ? "WhatsApp"
                        : cursor.getString(5);
                // A number present under two accounts arrives as two rows with different ids, so
                // it appears twice in phones.
                contact.phones.add(new Contact.ContactPhone(cursor.getString(3), cursor.getString(4), label));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    public static class Contact {
        public final String contactId;
        public final String name;
        public final String photoUri;
        public final List<ContactPhone> phones = new ArrayList<>();

        Contact(String contactId, String name, String photoUri) {
            this.contactId = contactId;
            this.name = name;
            this.photoUri = photoUri;
        }

        public static class ContactPhone {
            public final String id;
            public String value;
            /**
             * read never fills this, so it stays null until other code sets it.
             */
            public String regionCode;
            public final String label;

            ContactPhone(String id, String value, String label) {
                this.id = id;
                this.value = value;
                this.label = label;
            }
        }
    }
}
