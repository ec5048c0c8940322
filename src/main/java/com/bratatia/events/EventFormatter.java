/*
 * Turns raw event text into a JSON string carrying device and app metadata. The constructor reads
 * the device's ANDROID_ID once from secure settings. formatEvent stamps the current time and fixed
 * app values, then toJson fills an EventFormattedModel and serializes it with Gson.
 */
package com.bratatia.events;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Date;

public class EventFormatter implements Serializable {

    private String deviceId;
    private String customId;

    public EventFormatter(Context context) {
        this(context, null);
    }

    public EventFormatter(Context context, String customId) {
        deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
        this.customId = customId;
    }

    String formatEvent(String data) {
        Long clientTime = new Date().getTime();

        // App version code 55 and version name "1.0.0" are fixed here; osVersion joins "Android",
        // the OS release and the manufacturer with dashes, for example
        // "Android-13-<manufacturer>".
        return toJson(String.valueOf(55), Build.MODEL, data, clientTime, "1.0.0", "Android" + "-" + Build.VERSION.RELEASE + "-" + Build.MANUFACTURER, deviceId);
    }

    public String toJson(String appVersionCode, String phoneModel, String eventData, Long clientTime, String appVersionName, String osVersion, String deviceSecret) {
        // A null device id falls back to Build.SERIAL, then to the literal "DeviceUUID", so this
        // field is not null in the output.
        if (deviceSecret == null) {
            if (Build.SERIAL != null) {
                deviceSecret = Build.SERIAL;
            } else {
                deviceSecret = "DeviceUUID";
            }
        }

        EventFormattedModel eventFormattedModel = new EventFormattedModel();
        eventFormattedModel.appVersionCode = appVersionCode;
        eventFormattedModel.appVersionName = appVersionName;
        eventFormattedModel.clientTime = clientTime;
        eventFormattedModel.osVersion = osVersion;
        eventFormattedModel.deviceSecret = deviceSecret;
        eventFormattedModel.phoneModel = phoneModel;
        eventFormattedModel.state = eventData;

        // A new default Gson is built on every call; default Gson omits null fields, so null event
        // data leaves "state" out of the JSON.
        return new GsonBuilder().create().toJson(eventFormattedModel);
    }
}
