/*
 * Checks that queued logs and analytics events reach the backend through the app's job scheduler,
 * and that a new push token is saved for the signed-in user. The test first empties both static
 * queues, so the later asserts see only what this run adds. Opening splash and home fills the
 * queues and schedules jobs; AppHost.runJobs runs them; the backend lists are then compared past
 * their earlier sizes. Last, the messaging service gets a new token, and the test waits until the
 * backend user record holds it.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling

import android.app.job.JobScheduler
import android.content.Context
import com.bratatia.chaturdroid.feature.androidmanagers.fcm.CFibMessagingService
import com.bratatia.chaturdroid.feature.ui.SplashActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.host.AppHost
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundTasksTest {

    @Test
    fun scheduledUploadTakesTheQueuedLogsAndEventsToTheBackendAndANewPushTokenIsRegistered() {
        val uid = AppHost.signUp("+919800000091", "busy_user")
        val backend = AppHost.backend
        // the queues are static per test process: drop what earlier tests left in them
        LogManager.getLogs(true, 1000)
        EventTracker.getEvents(true)
        val logsBefore = backend.logs.size
        val eventsBefore = backend.events.size
        // READ_CONTACTS is granted before home starts, so the test can then look for the contacts
        // sync job among the pending jobs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        AppHost.launch(SplashActivity::class.java)
        AppHost.launch(HomeActivity::class.java)
        AppHost.settle(3000)
        // Both queues must hold something after home opens, so the assertFalse checks after
        // runJobs show that the upload emptied them.
        assertTrue(LogManager.hasPendingLogs() && EventTracker.hasPendingEvents())
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertTrue(scheduler.allPendingJobs.any { it.extras.getString("task") == ChaturTaskService.TASK_POST_LOGS })
        // what home schedules goes to the app's one scheduler too
        assertTrue(scheduler.allPendingJobs.any { it.extras.getString("task") == ChaturTaskService.TASK_SYNC_CONTACTS })

        AppHost.runJobs()
        assertFalse(LogManager.hasPendingLogs())
        assertFalse(EventTracker.hasPendingEvents())
        // drop(logsBefore) keeps only the entries posted during this test, so records left by
        // other tests can't make the check pass.
        assertTrue(backend.logs.drop(logsBefore).any { it.toString().contains("open_home") })
        assertTrue(backend.events.drop(eventsBefore).any { it.toString().contains("HOME") })

        val messaging = Robolectric.buildService(CFibMessagingService::class.java).create().get()
        // The token is handed over on its own thread and joined, so onNewToken runs off the main
        // thread; the settle after it waits until the backend user's fcmToken is set.
        Thread { messaging.onNewToken("fcm-token-91") }.apply { start(); join() }
        AppHost.settle(2000) { backend.users.getValue(uid).fcmToken != null }
        assertEquals("fcm-token-91", backend.users.getValue(uid).fcmToken)
    }
}
