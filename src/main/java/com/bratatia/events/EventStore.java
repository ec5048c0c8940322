/*
 * Storage contract the repository depends on; EventDatabaseHelper implements it over SQLite.
 */
package com.bratatia.events;

import java.util.List;

public interface EventStore {
    long getEventCount();

    void addEvent(String event);

    List<EventRecord> getEvents(int pageNumber);

    void deleteEvents(List<EventRecord> eventList);
    void clearOldEvents(int seconds);
}
