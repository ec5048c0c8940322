package com.bratatia.logs.reader;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class LogReader {

    private Context context;

    public LogReader(Context context) {
        this.context = context;
    }

    public void loadContacts(ResultCallback<List<ContactProvider.Contact>> callback) {
        try {
            queryContacts(callback, false);
        } catch (Exception e) {
            callback.onResult(e, null);
        }
    }

    private void queryContacts(final ResultCallback<List<ContactProvider.Contact>> callback, final boolean refresh) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = context.getContentResolver();
                ContactProvider contactProvider = new ContactProvider(contentResolver);
                List<ContactProvider.Contact> contactList = contactProvider.read(refresh);
                callback.onResult(null, contactList);
            }
        });
    }

    public interface ResultCallback<T> {
        void onResult(Exception ex, T result);
    }

}
