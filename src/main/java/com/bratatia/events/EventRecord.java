/*
 * One stored event: its text plus the row id needed to delete it later.
 */
package com.bratatia.events;

import com.google.gson.annotations.Expose;

public class EventRecord {
    /**
     * Excluded from Gson in both directions; it stays 0 until queryEvents sets it, and
     * EventTable.deleteEvents skips ids of 0 or less.
     */
    @Expose(
            serialize = false,
            deserialize = false
    )
    private int eventId;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    private String eventData;

    public String getEventData() {
        return eventData;
    }

    public EventRecord(String eventData) {
        this.eventData = eventData;
    }
}
