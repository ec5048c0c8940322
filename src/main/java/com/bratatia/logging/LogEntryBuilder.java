/*
 * Turns a logged event into one JSON string. buildEntry adds the current time, fixed app version
 * values, the device model and an OS description. toJson then packs these with the device id, tags
 * and optional extra into a LogPayload and serializes it with Gson. The Android ID is read once at
 * construction, and the optional tag is added to every entry this instance builds.
 */
package com.bratatia.logging;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogEntryBuilder implements Serializable {
    private String androidId;
    private String tag;

    public LogEntryBuilder(Context context) {
        this(context, null);
    }

    public LogEntryBuilder(Context context, String tag) {
        androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        this.tag = tag;
    }

    String buildEntry(String eventType, String eventId, Object extra) {
        long clientTime = new Date().getTime();
        // clientTime is milliseconds since the epoch, and osVersion reads like
        // "Android-<release>-<manufacturer>".
        return toJson(String.valueOf(55), Build.MODEL, eventType, eventId, String.valueOf(clientTime), "1.0.0", "Android-" + Build.VERSION.RELEASE + "-" + Build.MANUFACTURER, androidId, extra);
    }

    public String toJson(String appVersionCode, String phoneModel, String eventType, String eventId, String clientTime, String appVersionName, String osVersion, String deviceId, Object extra) {
        String resolvedDeviceId;

        // The device id falls back to Build.SERIAL, and then to the literal "DeviceUUID" when both
        // are null.
        if (deviceId == null) {
            if (Build.SERIAL != null) {
                resolvedDeviceId = Build.SERIAL;
            } else {
                resolvedDeviceId = "DeviceUUID";
            }
        } else {
            resolvedDeviceId = deviceId;
        }

        LogPayload payload = new LogPayload();
        payload.appVersionCode = appVersionCode;
        payload.appVersionName = appVersionName;
        payload.osVersion = osVersion;
        payload.deviceId = resolvedDeviceId;
        payload.phoneModel = phoneModel;
        payload.message = eventId;

        Map<String, String> data = new HashMap<>();
        data.put("clientTime", clientTime);
        data.put("deviceId", resolvedDeviceId);

        Collections.addAll(payload.tags, new String[]{resolvedDeviceId});
        // Tags go in this order: device id, then this builder's tag, then each comma-separated
        // piece of eventType, so "net,error" adds "net" and then "error". eventType must be
        // non-null for the split below.
        if (tag != null)
            Collections.addAll(payload.tags, new String[]{tag});

        // eventType may hold several comma-separated tags
        Collections.addAll(payload.tags, eventType.split(","));


        if (extra != null)
            data.put("extra", extra.toString());

        payload.data = data;

        Gson gson = new GsonBuilder().create();

        return gson.toJson(payload);
    }
}
