package com.bratatia.logs.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.GsonBuilder;
import com.bratatia.logging.LogEntryBuilder;
import com.bratatia.events.EventFormatter;

public class MetaPreferences {

    private static final String PREFIX = "com.bratatia.serverlogs:";

    private static final String EVENT_META = PREFIX + "EventMetaFormat";
    private static final String LOG_META = PREFIX + "LogMataFormat";

    public static void saveLogMeta(Context context, LogEntryBuilder entry) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(LOG_META, new GsonBuilder().create().toJson(entry));
        editor.apply();
    }

    public static LogEntryBuilder loadLogMeta(Context context) {
        String meta = getPrefs(context).getString(LOG_META, null);
        if ( meta == null ) return new LogEntryBuilder(context);
        LogEntryBuilder logger = new GsonBuilder().create().fromJson(meta, LogEntryBuilder.class);
        return logger == null ? new LogEntryBuilder(context) : logger;
    }

    public static void saveEventMeta(Context context, EventFormatter meta) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(EVENT_META, new GsonBuilder().create().toJson(meta));
        editor.apply();
    }

    public static EventFormatter loadEventMeta(Context context) {
        String meta = getPrefs(context).getString(EVENT_META, null);
        if ( meta == null ) return new EventFormatter(context);
        EventFormatter formatter = new GsonBuilder().create().fromJson(meta, EventFormatter.class);
        return formatter == null ? new EventFormatter(context) : formatter;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFIX + "SharedPreference", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }
}
