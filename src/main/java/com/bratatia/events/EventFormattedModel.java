/*
 * Serializable holder for one event's payload in JSON form. EventFormatter fills the
 * package-private fields, and Gson writes each one under the name given in its SerializedName
 * annotation.
 */
package com.bratatia.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventFormattedModel implements Serializable {

    @Expose
    @SerializedName("appVersionCode")
    String appVersionCode;

    @Expose
    @SerializedName("appVersionName")
    String appVersionName;

    @Expose
    @SerializedName("clientTime")
    Long clientTime;

    @Expose
    @SerializedName("deviceSecret")
    String deviceSecret;

    @Expose
    @SerializedName("osVersion")
    String osVersion;

    @Expose
    @SerializedName("phoneModel")
    String phoneModel;

    @Expose
    @SerializedName("state")
    String state;

    /**
     * Wraps each field value in single quotes; a null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "EventFormattedModel{ " + "appVersionCode=" + "\'" + appVersionCode + "\'" + ", appVersionName=\'" + appVersionName + "\'" +
                ", clientTime=\'" + clientTime + "\'" +
                ", deviceSecret=\'" + deviceSecret + "\'" +
                ", osVersion=\'" + osVersion + "\'" +
                ", phoneModel=\'" + phoneModel + "\'" +
                ", state=\'" + state + "\'" + "}";
    }
}
