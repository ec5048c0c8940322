package com.bratatia.logging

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
class LogManagerTest {

    @Test
    fun entriesAreStoredFetchedInOrderRemovedAndOldOnesPurged() {
        val context = RuntimeEnvironment.getApplication()
        LogManager.init(context, LogEntryBuilder(context, "test"))
        LogManager.getLogs(true, 100)

        LogManager.log("home,opened", "Home opened", "tab=contests")
        LogManager.log("quiz,failed", "Quiz failed", RuntimeException("boom"))
        val end = System.currentTimeMillis() + 10_000
        while (LogDatabaseHelper.getInstance(context).count() < 2 && System.currentTimeMillis() < end) Thread.sleep(20)

        val logs = LogManager.getLogs(false, 10)
        assertEquals(2, logs.size)
        assertTrue(logs[0].message.contains("\"message\":\"Home opened\""))
        assertTrue(logs[0].message.contains("\"test\",\"home\",\"opened\"]"))
        assertTrue(logs[1].message.contains("boom"))

        LogManager.markSent(logs.subList(0, 1))
        assertEquals(listOf(logs[1].message), LogManager.getLogs(true, 10).map { it.message })
        assertFalse(LogManager.hasPendingLogs())

        val helper = LogDatabaseHelper.getInstance(context)
        helper.writableDatabase.execSQL("INSERT INTO bratatia_logs (log, _log_time) VALUES ('old', '2000-01-01 00:00:00.000')")
        helper.insert("new")
        helper.removeOldest(604800)
        assertEquals(listOf("new"), helper.fetch(10).map { it.message })
    }
}
