/*
 * Runs the app's background work, choosing it by a task name stored in a JobScheduler job's
 * extras. The companion's helpers build each job with a fixed or hashed id, the task name, an
 * optional challenge payload, and either a delay or a period. onStartJob reads those extras back
 * and hands them to run on a new thread, because every step blocks on a network or Firestore call.
 * run dispatches to one of four jobs: log and event upload, contact sync, pending-challenge
 * reminder, or challenge check. The injected fields must be set in onCreate before any job starts,
 * and checkChallenge schedules itself again while a challenge stays pending.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.bratatia.chaturdroid.core.AppResourceIds.StringRes
import com.bratatia.chaturdroid.feature.api.ContactApi
import com.bratatia.chaturdroid.feature.api.LogApi
import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.model.ChaturLog
import com.bratatia.chaturdroid.feature.model.ContactList
import com.bratatia.chaturdroid.feature.model.ContactPost
import com.bratatia.chaturdroid.feature.model.EventsPojo
import com.bratatia.chaturdroid.feature.model.enums.ChallengeStatus
import com.bratatia.chaturdroid.feature.model.enums.QuizState
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.NotificationHelper
import com.bratatia.events.EventFormattedModel
import com.bratatia.events.EventTracker
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The app's scheduled background work, run by the platform's JobScheduler: uploading the queued logs and client
 * events, syncing the contacts, and reminding of challenges that wait for the user.
 */
class ChaturTaskService : JobService() {

    /**
     * Set by AndroidInjection in onCreate; a lateinit field read before that throws, so no step
     * may run before injection.
     */
    @Inject
    lateinit var contactApi: ContactApi
    @Inject
    lateinit var contactRepository: ContactRepository
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var logApi: LogApi
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var authenticator: Authenticator

    /**
     * A single Gson for every decode; queued logs and events are stored as JSON strings and turned
     * back into their models before each post.
     */
    private val gson = Gson()

    override fun onCreate() {
        // Injection comes first so the lateinit fields are filled before the platform can start a
        // job on this service.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * The extras are read here and the work runs on a plain thread because each step waits on
     * network replies; returning true tells JobScheduler the job keeps running until jobFinished.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val extras = params.extras
        Thread {
            // A job without a task name falls back to the log upload; the payload is null for
            // every job but a challenge check.
            run(extras.getString(TASK) ?: TASK_POST_LOGS, extras.getString(challengeArgKey))
            // false asks for no retry, so a failed step waits for the job's next scheduled run
            // rather than a backoff.
            jobFinished(params, false)
        }.start()
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule a job it stops early; the worker thread
     * itself is not interrupted.
     */
    override fun onStopJob(params: JobParameters): Boolean = true

    /** One task's work; a failing step is logged and the others still run. */
    fun run(task: String, challengePayload: String?) {
        // One catch covers the whole dispatch, so an exception in postLogs also skips postEvents
        // in that run.
        try {
            // A task name matching no branch does nothing and the job still finishes.
            when (task) {
                TASK_POST_LOGS -> {
                    postLogs()
                    postEvents()
                }
                TASK_SYNC_CONTACTS -> syncContacts()
                TASK_REMIND -> remindPendingChallenges()
                TASK_CHALLENGE -> checkChallenge(challengePayload)
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, "Task $task failed", e)
        }
    }

    private fun postLogs() {
        // Pages through unsent logs 50 at a time: each entry is posted and awaited in turn, the
        // page is marked sent, and the next page is read until none comes back. A post that throws
        // leaves its whole page unmarked, so entries already posted from it go out again next
        // time.
        var logs = LogManager.getLogs(false, 50)
        while (!logs.isNullOrEmpty()) {
            logs.forEach { logApi.postLog(gson.fromJson(it.message, ChaturLog::class.java)).blockingFirst() }
            LogManager.markSent(logs)
            logs = LogManager.getLogs(false, 50)
        }
    }

    private fun postEvents() {
        // Same loop for client events with a page size of 1, so each event goes in its own
        // EventsPojo request and is deleted only after that post returns.
        var events = EventTracker.getEvents(false, 1)
        while (!events.isNullOrEmpty()) {
            logApi.postClientEvents(EventsPojo(events.map { gson.fromJson(it.eventData, EventFormattedModel::class.java) })).blockingFirst()
            EventTracker.deleteEvents(events)
            events = EventTracker.getEvents(false, 1)
        }
    }

    private fun syncContacts() {
        // Anything but an explicit true skips the sync.
        if (authenticator.isSignedIn() != true) return
        val contacts = contactRepository.loadAllContacts().blockingFirst()
        // Each phone of each non-null contact becomes one post, flagged by whether its type is
        // exactly "WhatsApp": a contact with two numbers gives two posts, one with no phones gives
        // none.
        val posts = contacts.filterNotNull().flatMap { contact ->
            contact.phones.orEmpty().map { ContactPost(contact.name, it.phoneNumber, it.type == "WhatsApp") }
        }
        // No request is made when no contact has a phone.
        if (posts.isNotEmpty()) contactApi.addContacts(ContactList(posts)).blockingFirst()
    }

    /** Challenges sent to the user that are still open: a notification asks to play them. */
    private fun remindPendingChallenges() {
        // Without a user id there is no one to remind, so the task ends quietly.
        val userId = authenticator.getCurrentUserId() ?: return
        // Counts challenges sent to this user that are both not started and pending, waiting at
        // most 30 seconds; a timeout throws and run logs it.
        val pending = Tasks.await(authenticator.firebaseFirestore.collection("challenges")
                .whereEqualTo("challengedId", userId)
                .whereEqualTo("challenged.state", QuizState.NOT_STARTED.name)
                .whereEqualTo("status", ChallengeStatus.PENDING.name)
                .get(), 30, TimeUnit.SECONDS).size()
        if (pending > 0) {
            // Strings come from the context LocaleHelper returns, while the notification is built
            // on the application context; a count of 3 goes into the message as 3.
            val context = LocaleHelper.onAttach(baseContext)!!
            NotificationHelper.showNotification(applicationContext, context.getString(StringRes.ntf_title_challenge_recvd),
                    context.getString(StringRes.notification_challenges_waiting, pending), Intent(applicationContext, HomeActivity::class.java))
        }
    }

    /** A completed challenge whose result was not final yet: checked again, and asked again later while pending. */
    private fun checkChallenge(payload: String?) {
        // A null payload ends the check; otherwise the payload is parsed as JSON and its
        // challengeId field names the document.
        val challengeId = payload?.let { org.json.JSONObject(it).optString("challengeId") } ?: return
        val snapshot = Tasks.await(authenticator.firebaseFirestore.collection("challenges").document(challengeId).get(), 30, TimeUnit.SECONDS)
        // A document with no string status is left alone, with no notification and no new check.
        val status = snapshot.get("status") as? String ?: return
        // Still pending: the same payload is scheduled again ten minutes later under the same job
        // id, so checks repeat until the status changes.
        if (status == ChallengeStatus.PENDING.name) {
            scheduleChallengeTask(this, challengeId, Bundle().apply { putString(challengeArgKey, payload) })
            return
        }
        // Any other status both shows a notification and stores it, keeping the raw payload as its
        // data; a missing topicTag puts an empty name in the message.
        val context = LocaleHelper.onAttach(baseContext)!!
        val title = context.getString(StringRes.ntf_title_challenge_completed)
        val message = context.getString(StringRes.notification_challenge_completed, snapshot.get("topicTag") as? String ?: "")
        NotificationHelper.showNotification(applicationContext, title, message, Intent(applicationContext, HomeActivity::class.java))
        notificationRepository.insertNotification(com.bratatia.chaturdroid.feature.notification.NotificationEntity(
                title = title, message = message, type = "CHALLENGE_COMPLETED", data = payload))
    }

    companion object {
        private const val TAG = "ChaturTaskService"
        private const val TASK = "task"
        /**
         * Key of the payload both in the job's extras and in the Bundle callers pass to
         * scheduleChallengeTask.
         */
        const val challengeArgKey = "challenge_payload"
        const val TASK_POST_LOGS = "post_logs"
        const val TASK_SYNC_CONTACTS = "sync_contacts"
        const val TASK_REMIND = "remind_challenges"
        const val TASK_CHALLENGE = "challenge"

        /**
         * Fixed job ids: scheduling again under an id replaces the pending job, so each helper
         * keeps at most one job of its kind.
         */
        private const val JOB_POST_LOGS = 101
        private const val JOB_DAY1_EVENING = 102
        private const val JOB_DAY1_REPEATING = 103
        private const val JOB_DEFAULT_ONE_OFF = 104
        private const val JOB_ELEVEN_AM = 105
        /**
         * Base of the challenge ids, above every fixed id so the two ranges cannot meet.
         */
        private const val JOB_CHALLENGE = 1000

        fun schedulePostLogTask(context: Context) =
                schedule(context, JOB_POST_LOGS, TASK_POST_LOGS, TimeUnit.MINUTES.toMillis(1))

        /**
         * Waits until the next 19:00: scheduled at 20:30, it runs near 19:00 the following day.
         */
        fun scheduleDay1EveningTask(context: Context) =
                schedule(context, JOB_DAY1_EVENING, TASK_REMIND, millisUntil(19))

        /**
         * A positive period makes the job periodic and the zero delay goes unused; it uploads logs
         * once a day.
         */
        fun scheduleDay1Repeating(context: Context) =
                schedule(context, JOB_DAY1_REPEATING, TASK_POST_LOGS, 0, TimeUnit.DAYS.toMillis(1))

        fun scheduleDefaultOneOff(context: Context) =
                schedule(context, JOB_DEFAULT_ONE_OFF, TASK_SYNC_CONTACTS, TimeUnit.MINUTES.toMillis(1))

        fun scheduleElevenAmTask(context: Context) =
                schedule(context, JOB_ELEVEN_AM, TASK_SYNC_CONTACTS, millisUntil(11))

        /** The payload of a challenge message, looked at again in ten minutes; one job per challenge. */
        fun scheduleChallengeTask(context: Context, challengeId: String, bundle: Bundle) =
                schedule(context, JOB_CHALLENGE + (challengeId.hashCode() and 0xffff), TASK_CHALLENGE,
                        TimeUnit.MINUTES.toMillis(10), payload = bundle.getString(challengeArgKey))

        /** Time from now to the next time the clock shows the hour. */
        private fun millisUntil(hour: Int): Long {
            // Today's date at hour:00:00 in the default time zone; milliseconds keep their current
            // value.
            val next = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // A time already reached moves a day on: at 12:00, hour 11 targets 11:00 tomorrow,
            // about 23 hours away.
            if (next.timeInMillis <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_YEAR, 1)
            return next.timeInMillis - System.currentTimeMillis()
        }

        /**
         * Every job needs some network; a positive period makes it periodic and drops the delay,
         * otherwise the delay becomes the minimum latency.
         */
        private fun schedule(context: Context, jobId: Int, task: String, delay: Long, period: Long = 0, payload: String? = null) {
            val extras = PersistableBundle().apply {
                putString(TASK, task)
                // The payload key is written only when a payload is given, which is what lets
                // checkChallenge tell a missing payload by null.
                payload?.let { putString(challengeArgKey, it) }
            }
            val job = JobInfo.Builder(jobId, ComponentName(context, ChaturTaskService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setExtras(extras)
                    .apply { if (period > 0) setPeriodic(period) else setMinimumLatency(delay) }
                    .build()
            // the app's one scheduler, whichever of its screens or services asks
            (context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }
    }
}
