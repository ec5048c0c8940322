/*
 * Thin pass-through over an EventStore that drops empty input before it reaches storage.
 */
package com.bratatia.events;

import android.text.TextUtils;

import java.util.List;

public class EventRepository {
    private EventStore store;

    EventRepository(EventStore store) {
        this.store = store;
    }

    void addEvent(String event) {
        // Null and empty strings are both discarded silently, since TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        store.addEvent(event);
    }

    List<EventRecord> getEvents(int pageNumber) {
            // Can return null when the store fails or holds no rows.
            return store.getEvents(pageNumber);
    }

    void deleteEvents(List<EventRecord> eventList) {
        // This check also protects EventTable.deleteEvents, which iterates the list without a null
        // check.
        if (eventList == null || eventList.isEmpty()) return;
        store.deleteEvents(eventList);
    }

    long getEventCount() {
        return store.getEventCount();
    }
    void clearOldEvents(int seconds){
        store.clearOldEvents(seconds);
    }
}
