/* Stand-in for com.google.firebase.Timestamp (part of Cloud Firestore, which is not served): a point in time. */
package com.google.firebase;

import java.util.Date;

/**
 * Holds only epoch milliseconds, unlike Firebase's Timestamp, which keeps seconds and nanoseconds.
 */
public final class Timestamp implements Comparable<Timestamp> {
    private final long millis;

    public Timestamp(Date date) {
        this.millis = date.getTime();
    }

    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    public Date toDate() {
        return new Date(millis);
    }

    @Override
    public int compareTo(Timestamp other) {
        return Long.compare(millis, other.millis);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Timestamp && ((Timestamp) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }
}
