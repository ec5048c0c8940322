/*
 * Storage contract that LogDispatcher calls; LogDatabaseHelper implements it over SQLite.
 */
package com.bratatia.logging;

import java.util.List;

public interface LogStorage {
    void insert(String log);

    List<LogRecord> fetch(int amount);

    void delete(List<LogRecord> logs);

    long count();

    void removeOldest(int secondOld);
}
