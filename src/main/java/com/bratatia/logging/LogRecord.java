/*
 * Holds one stored log message together with its id; the id is set after construction through
 * setId.
 */
package com.bratatia.logging;

import com.google.gson.annotations.Expose;

public class LogRecord {
    @Expose(serialize = false, deserialize = false)
    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public LogRecord(String message) {
        this.message = message;
    }
}
