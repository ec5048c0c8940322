/*
 * Thin front over a LogStorage that filters out empty input before it reaches storage, and
 * forwards reads, counts and age-based purges unchanged.
 */
package com.bratatia.logging;

import android.text.TextUtils;

import java.util.List;

public class LogDispatcher {
    private LogStorage storage;

    LogDispatcher(LogStorage storage) {
        this.storage = storage;
    }

    void insert(String log) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither is ever stored.
        if (TextUtils.isEmpty(log))
            return;

        this.storage.insert(log);
    }

    List<LogRecord> fetch(int amount) {
        return this.storage.fetch(amount);
    }

    void delete(List<LogRecord> records) {
        if (records == null || records.isEmpty())
            return;
        this.storage.delete(records);
    }

    long count() {
        return this.storage.count();
    }

    void removeOldest(int secondOld) {
        this.storage.removeOldest(secondOld);
    }
}
