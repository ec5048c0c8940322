/*
 * Receives Firebase Cloud Messaging pushes and registers refreshed tokens with the backend. Data
 * payloads become a JSONObject routed first by "type" and then by "event". Challenge events load
 * the challenge document from Firestore before building any text; other events work from the
 * payload alone. Most handlers build localized text on a background thread through doAsync, then
 * show a system notification and save a NotificationEntity holding the payload as JSON. Dagger
 * injection in onCreate must finish before any callback reads the lateinit fields. Token requests
 * are held in a CompositeDisposable that onDestroy clears.
 */
package com.bratatia.chaturdroid.feature.androidmanagers.fcm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bratatia.chaturdroid.core.AppResourceIds.StringRes
import com.bratatia.chaturdroid.feature.androidmanagers.backgroundscheduling.ChaturTaskService
import com.bratatia.chaturdroid.feature.api.LogApi
import com.bratatia.chaturdroid.feature.api.UserApi
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.feature.notification.NotificationEntity
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import com.bratatia.chaturdroid.feature.repository.NotificationRepository
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.FCMTokenPost
import com.bratatia.chaturdroid.feature.model.enums.ChallengeResult
import com.bratatia.chaturdroid.feature.ui.SplashActivity
import com.bratatia.chaturdroid.feature.ui.auth.Authenticator
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui2.LocaleHelper
import com.bratatia.chaturdroid.feature.ui2.NotificationHelper
import com.bratatia.logging.LogManager
import dagger.android.AndroidInjection
import durdinapps.rxfirebase2.DocumentSnapshotMapper
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class CFibMessagingService : FirebaseMessagingService() {

    /**
     * Set by AndroidInjection.inject in onCreate; reading any of these lateinit fields before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userApiService: UserApi
    @Inject
    lateinit var logApi: LogApi
    @Inject
    lateinit var authenticator: Authenticator
    @Inject
    lateinit var notificationsRepository: NotificationRepository
    @Inject
    lateinit var contactsRepository:ContactRepository

    /**
     * Turns a Firestore DocumentSnapshot into a Challenge; both challenge handlers share this one
     * mapper.
     */
    val challengeMapper = DocumentSnapshotMapper.of(Challenge::class.java)

    /**
     * Holds the token-registration subscriptions so onDestroy can dispose any that are still
     * running.
     */
    private val disposables = CompositeDisposable()


    override fun attachBaseContext(base: Context?) {
        // Wraps the base context through LocaleHelper so resources resolved by the service follow
        // the app's chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }
    override fun onCreate() {
        // Injection runs before super.onCreate, so every injected field is set before FCM delivers
        // a message or token.
        AndroidInjection.inject(this)
        super.onCreate()
    }


    /**
     * The data payload and the notification payload are checked separately, so a message carrying
     * both goes through both branches.
     */
    override fun onMessageReceived(message: RemoteMessage) {

        super.onMessageReceived(message)

        AppLogger.debug("CFiBService", "From: ${message.from}")

        // Check if message contains a data payload.
        if (message.data?.size?:0 > 0) {
            AppLogger.debug("CFiBService", "Message data payload: ${message.data}")
            LogManager.log("CFiBService,PushData","Remote Notification received",message.data?.toString())
            // handleDataPayload catches its own exceptions inside its try block, so this catch
            // mostly sees failures from building the JSONObject out of the data map.
            try {
                handleDataPayload(JSONObject(message.data))
            }
            catch (e: Exception) {
                AppLogger.e("CFiBService", "Exception: ${e.message}")
                val params = HashMap<String,String?>()
                params.put("receivedData",message.data?.toString())
                // The stack trace is flattened to a string so the whole failure fits into one
                // LogManager entry, next to the raw data.
                params.put("Exception",e.stackTrace.contentToString())
                LogManager.log("CFiBService,PushDataException","Remote Notification parsing-error",params.toString())
            }

        }

        // Check if message contains a notification payload.
        if (message.notification != null) {
            AppLogger.debug("CFiBService",  "Message NotificationEntity Body: ${message.notification?.body}")
            showPushNotification(message.notification?.body)
        }
    }

    private fun showPushNotification(message: String?) {
        // The broadcast is sent only while the app is in the foreground. The ringtone plays in
        // either case.
        if (!NotificationHelper.isAppInBackground(applicationContext)) {
            // Receivers must register for this exact action string; handleEventMessage sends the
            // same action.
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("message", message)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
        }
        NotificationHelper.playDefaultRingtone(applicationContext)
    }

    /**
     * Payloads whose "type" is neither "event" nor "general_message" are ignored, and a missing
     * type reads as "".
     */
    private fun handleDataPayload(obj: JSONObject) {
        AppLogger.e("CFiBService", "push json: $obj")

        try {
            val type = obj.optString("type")
            if (type == "event") {
                handleEventMessage(obj)
            } else if (type == "general_message") {
                showGeneralMessage(obj)
            }
        } catch (e: JSONException) {
            AppLogger.e("CFiBService", "Json Exception: " + e.message)
        } catch (e: Exception) {
            AppLogger.e("CFiBService", "Exception: " + e.message)
        }

    }

    private fun showGeneralMessage(obj: JSONObject) {
        val appLanguage= LocaleHelper.getLanguage(this)
        AppLogger.e("CurrentLang",appLanguage)
         // With app language "hi" these keys are "title_hi_IN" and "body_hi_IN"; when a key is
         // absent the English keys are used, and optString returns "" if those are missing too.
         val titleTextShow= "title_${appLanguage}_IN"
        val messageTextShow= "body_${appLanguage}_IN"

        val title = if (obj.has(titleTextShow)) obj.optString(titleTextShow) else obj.optString("title_en_IN")
        val message = if (obj.has(messageTextShow)) obj.optString(messageTextShow) else obj.optString("body_en_IN")

        val resultIntent = Intent(applicationContext, SplashActivity::class.java)
        resultIntent.putExtra("message", message)
        resultIntent.putExtra("extra_notifications", true)

        // This runs on the calling thread, not in doAsync. The notification opens SplashActivity,
        // and the stored copy is typed "PROMOTIONAL" rather than by event.
        NotificationHelper.showNotification(applicationContext, title, message, resultIntent)

        notificationsRepository.insertNotification(
                NotificationEntity(title = title, message = message, data = obj.toString(), type = "PROMOTIONAL"))
    }

    private fun handleEventMessage(obj: JSONObject) {
        // title and body are read here only for unknown events and for the foreground broadcast;
        // the known handlers build their own text from string resources.
        val event = obj.optString("event")
        val title = obj.optString("title")
        val message = obj.optString("body")

        when (event) {
            "CHALLENGE_RECEIVED" -> handleChallengeReceived(obj)
            "CHALLENGE_COMPLETED" -> handleChallengeCompleted(obj)
            "CONTACT_JOINED" -> handleContactJoined(obj)
            "contest_money_distributed" -> handlePrizeMoney(obj)
            else -> {
                // Unknown events get no system notification. They are only saved, on a background
                // thread, under their raw event name.
                doAsync {
                    notificationsRepository.insertNotification(
                            NotificationEntity(title = title, message = message,
                                    type = event, data = obj.toString()))
                }
                // The return skips the foreground broadcast below, so unknown events reach the app
                // only through the repository.
                return
            }
        }

        // This runs straight after dispatch, before the async handler work has finished. While the
        // app is open the raw body is broadcast to it; the
        // notification itself is the one each handler posts.
        if (!NotificationHelper.isAppInBackground(applicationContext)) {
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("message", message)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
        }
    }

    /**
     * Fetches the challenge by "challengeId". Nothing happens if the document does not exist, and
     * fetch failures go to ExceptionLogger.
     */
    private fun handleChallengeCompleted(obj: JSONObject) {
        val challengeDocId = obj.optString("challengeId")
        val event = obj.optString("event")

        val challengeQuery = authenticator.firebaseFirestore.collection("challenges")
                .document(challengeDocId)

        challengeQuery.get().addOnSuccessListener(object : OnSuccessListener<DocumentSnapshot> {
            override fun onSuccess(snapshot: DocumentSnapshot) {
                AppLogger.e("CFiBService", "DOC Fetch Success: " + snapshot.exists())
                if (snapshot.exists()) {
                    val challenge = challengeMapper.apply(snapshot)

                    // A challenge that is still PENDING gets no notification yet; a
                    // ChaturTaskService task keyed by the challenge id is scheduled instead, with
                    // the original payload in the bundle.
                    if (challenge.status == "PENDING") {
                        val bundle = Bundle()
                        bundle.putString(ChaturTaskService.challengeArgKey, obj.toString())
                        ChaturTaskService.scheduleChallengeTask(this@CFibMessagingService, challenge.id!!, bundle)
                        return
                    }

                    // Computed on the Firestore callback thread before doAsync, because it only
                    // compares ids and needs no lookup.
                    val result = resultOf(challenge)

                    LogManager.log("CFiBService,Challenge_Completed","Challenge Completed!",challenge.toString())

                    doAsync {
                        // Runs inside doAsync because it may query the contacts repository.
                        val opponentName = opponentNameOf(challenge)

                        // The format arguments are passed as (opponent, topic) here but (topic,
                        // opponent) for received challenges; each order must match the
                        // placeholders of its string resource.
                        val message = when (result) {
                            ChallengeResult.LOSS -> serviceContext.getString(
                                    StringRes.notification_challenge_lost,
                                    opponentName, challenge.topicTag)
                            ChallengeResult.WIN -> serviceContext.getString(
                                    StringRes.notification_challenge_won,
                                    opponentName, challenge.topicTag)
                            ChallengeResult.DRAW -> serviceContext.getString(
                                    StringRes.notification_challenge_drawn,
                                    opponentName, challenge.topicTag)
                        }
                        val title = when (result) {
                            ChallengeResult.LOSS -> serviceContext.getString(
                                    StringRes.ntf_title_challenge_lost)
                            ChallengeResult.WIN -> serviceContext.getString(
                                    StringRes.ntf_title_challenge_won)
                            ChallengeResult.DRAW -> serviceContext.getString(
                                    StringRes.ntf_title_challenge_drawn)
                        }
                        // The payload is enriched before saving, so the stored record carries the
                        // challenge, the resolved opponent name and the result name, e.g. "WIN".
                        obj.put("challenge", challenge.toString())
                        obj.put("opponent_name", opponentName)
                        obj.put("result", result.name)

                        val resultIntent = Intent(applicationContext, HomeActivity::class.java)
                        resultIntent.putExtra("message", message)
                        resultIntent.putExtra("extra_notifications", true)

                        NotificationHelper.showNotification(applicationContext, title, message, resultIntent)

                        notificationsRepository.insertNotification(NotificationEntity(
                                title = title, message = message, type = event, data = obj.toString()))
                    }

                }
            }
        }).addOnFailureListener(ExceptionLogger)
    }

    /**
     * Same Firestore lookup as for completed challenges, but a missing document is only logged.
     * The notification is shown whatever the challenge status.
     */
    private fun handleChallengeReceived(obj: JSONObject) {
        val challengeDocId = obj.optString("challengeId")
        val event = obj.optString("event")
        AppLogger.e("CFiBService", "IDChallenge: $challengeDocId")

        val challengeQuery = authenticator.firebaseFirestore.collection("challenges")
                .document(challengeDocId)
        challengeQuery.get()
                .addOnSuccessListener(object : OnSuccessListener<DocumentSnapshot> {
                    override fun onSuccess(snapshot: DocumentSnapshot) {
                        AppLogger.e("CFiBService", "DOC Fetch Success: " + snapshot.exists())
                        if (snapshot.exists()) {

                            val challenge = challengeMapper.apply(snapshot)

                            doAsync {

                                val opponentName = opponentNameOf(challenge)


                                val message =
                                        serviceContext.getString(
                                                StringRes.notification_challenge_recvd,
                                                challenge.topicTag, opponentName)
                                val title = serviceContext
                                        .getString(StringRes.ntf_title_challenge_recvd)

                                AppLogger.e("CFiBService", "getChallenge $title - $message")

                                // Stored alongside the payload so the saved record has the
                                // opponent and topic without another fetch.
                                obj.put("opponent_name", opponentName)
                                obj.put("topic", challenge.topicTag)

                                val resultIntent = Intent(applicationContext, HomeActivity::class.java)
                                resultIntent.putExtra("message", message)
                                resultIntent.putExtra("extra_notifications", true)

                                NotificationHelper.showNotification(applicationContext, title, message, resultIntent)

                                notificationsRepository.insertNotification(
                                        NotificationEntity(title = title, message = message,
                                                type = event, data = obj.toString()))
                            }
                        }else
                        {
                            AppLogger.e("CFiBService", "Challenge Not exists: $challengeDocId")
                        }
                    }
                })
    }

    private fun handleContactJoined(obj: JSONObject) {

        // Null, not "", when the payload has no nickname, so the phone number stands in.
        val nickName: String? = obj.optString("userNickname", null)
        val phoneNumber = obj.optString("userPhoneNumber")
        val event = obj.optString("event")

        // The whole body runs on a background thread because findContactName queries the contacts
        // repository.
        doAsync {

            val contactName=contactsRepository.findContactName(phoneNumber)
            val message =
                    serviceContext.getString(StringRes.notification_contact_joined,
                            contactName ?: nickName ?: phoneNumber)
            val title =
                    serviceContext.getString(StringRes.ntf_title_contact_joined)
            // When contactName is null, Android's JSONObject.put removes the key rather than
            // storing null.
            obj.put("opponent_name", contactName)

            val resultIntent = Intent(applicationContext, HomeActivity::class.java)
            resultIntent.putExtra("message", message)

            NotificationHelper.showNotification(applicationContext, title, message, resultIntent)

            notificationsRepository.insertNotification(
                    NotificationEntity(title = title, message = message,
                            type = event, data = obj.toString()))

        }

    }

    /**
     * Uses only payload fields; missing names read as "" from optString and are formatted into the
     * message as empty text.
     */
    private fun handlePrizeMoney(obj: JSONObject) {
        val contestName = obj.optString("contestName")
        val nextContestName = obj.optString("nextContestName")
        val event = obj.optString("event")

        doAsync {

            val title =
                    serviceContext.getString(StringRes.ntf_title_prize_money)
            val message =
                    serviceContext.getString(StringRes.notification_prize_recvd,
                            contestName, nextContestName)

            // Opens SplashActivity, with no "extra_notifications" flag on the intent.
            val resultIntent = Intent(applicationContext, SplashActivity::class.java)
            resultIntent.putExtra("message", message)

            NotificationHelper.showNotification(applicationContext, title, message, resultIntent)

            notificationsRepository.insertNotification(NotificationEntity(
                    title = title, message = message, type = event, data = obj.toString()))
        }
    }

    /**
     * Rebuilt on every read by wrapping baseContext through LocaleHelper, so strings follow the
     * language set when the text is built; the !! throws if onAttach returns null.
     */
    private val serviceContext: Context
        get() = LocaleHelper.onAttach(baseContext)!!

    // The opponent's nickname or display name, if set, takes precedence over the contact name
    private fun opponentNameOf(challenge: Challenge): String? {
        // If the current user is the challenged party, the opponent is the challenger, and
        // otherwise the challenged one. Without a phone number the contact fallback is "", not
        // null.
        return if (challenge.challenged?.id == authenticator.getCurrentUserId()) {
            val phoneNumber=challenge.challenger?.phoneNumber
            val contactName = if (phoneNumber != null) contactsRepository.findContactName(phoneNumber) else ""
            challenge.challenger?.nickname ?: challenge.challenger?.displayName ?: contactName
        } else {
            val phoneNumber=challenge.challenged?.phoneNumber
            val contactName = if (phoneNumber != null) contactsRepository.findContactName(phoneNumber) else ""
            challenge.challenged?.nickname ?: challenge.challenged?.displayName ?: contactName
        }
    }

    /**
     * Example: winner "u1" and current user "u1" gives WIN; winner "u2" gives LOSS; winner null
     * with status "COMPLETED" gives DRAW. A PENDING challenge always goes through the winner
     * comparison, even with no winner.
     */
    private fun resultOf(challenge: Challenge): ChallengeResult {
        return if (challenge.status == "PENDING" || challenge.winner != null) {
            if (challenge.winner == authenticator.getCurrentUserId()) ChallengeResult.WIN else ChallengeResult.LOSS
        } else {
            ChallengeResult.DRAW
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.debug("CFiBService", "Refreshed token: $token")

        // Tokens refreshed while signed out are not sent; the comparison with true also treats a
        // null isSignedIn() as signed out.
        if (authenticator.isSignedIn() == true){
            // TokenPostedLogger and TokenErrorLogger only log the outcome, so a failed
            // registration is not retried here.
            val subscription = userApiService.registerFcmToken(FCMTokenPost(token))
                    .subscribe(TokenPostedLogger, TokenErrorLogger)
            disposables.add(subscription)
        }

    }

    override fun onDestroy() {
        // clear() disposes pending subscriptions but leaves the container usable, unlike
        // dispose().
        disposables.clear()
        super.onDestroy()
    }
}
