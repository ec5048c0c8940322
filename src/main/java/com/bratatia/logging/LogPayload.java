/*
 * Gson data class for one log entry. Each SerializedName matches its field name, so the JSON keys
 * equal the field names. data and tags start out empty so that LogEntryBuilder can fill them
 * directly.
 */
package com.bratatia.logging;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogPayload implements Serializable {

    @SerializedName("appVersionCode")
    @Expose
    String appVersionCode;
    @SerializedName("appVersionName")
    @Expose
    String appVersionName;
    @SerializedName("message")
    @Expose
    String message;
    @SerializedName("osVersion")
    @Expose
    String osVersion;
    @SerializedName("phoneModel")
    @Expose
    String phoneModel;
    @SerializedName("deviceId")
    @Expose
    String deviceId;
    @SerializedName("data")
    @Expose
    Map<String, String> data = new HashMap<String, String>();
    @SerializedName("tags")
    @Expose
    List<String> tags = new ArrayList<String>();

}
