/*
 * Checks that events tracked through EventTracker reach its database, are read back a page of 1000
 * at a time and are removed once deleted, and that a purge drops only rows older than its cutoff.
 */
package com.bratatia.events

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    /**
     * Polls every 20 ms for up to ten seconds so that work done off the test thread can finish; if
     * the condition is still false at the deadline, the assert fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun eventsAreQueuedReadAPageAtATimeAndDeletedAndOldOnesPurged() {
        val context = RuntimeEnvironment.getApplication()
        EventTracker.initialize(context)
        EventTracker.getEvents(true)

        // 1001 events are one more than a full page, so page 1 holds 1000 and page 2 holds the one
        // left over.
        repeat(1001) { EventTracker.trackEvent("""{"screen":"home","n":$it}""") }
        waitFor { EventDatabaseHelper.getInstance(context).eventCount == 1001L }

        val first = EventTracker.getEvents(false, 1)
        assertEquals(1000, first.size)
        assertTrue(first[0].eventData.contains("\\\"screen\\\":\\\"home\\\""))
        assertEquals(1, EventTracker.getEvents(false, 2).size)

        EventTracker.deleteEvents(first)
        val last = EventTracker.getEvents()
        assertEquals(1, last.size)
        assertFalse(EventTracker.hasPendingEvents())

        // a row stored eight days ago goes at the next purge of events older than seven days
        val helper = EventDatabaseHelper.getInstance(context)
        helper.writableDatabase.execSQL("INSERT INTO bratatia_events (app_events, _event_time) VALUES ('old', '2000-01-01 00:00:00.000')")
        helper.addEvent("new")
        // 604800 seconds is seven days (7 × 86400), so the row dated 2000 is past the cutoff and
        // the row just added is not.
        helper.clearOldEvents(604800)
        assertEquals(listOf("new"), helper.getEvents(1).map { it.eventData })
    }
}
