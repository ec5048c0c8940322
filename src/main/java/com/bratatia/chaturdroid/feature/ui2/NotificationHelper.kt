/*
 * Groups notification helpers: a foreground check for the app's process, playing the default
 * notification sound, posting high-priority notifications, and managing Firebase Cloud Messaging
 * topic subscriptions. showNotification prepares the intent and a fresh PendingIntent, then hands
 * off to buildNotification. buildNotification makes sure the global_channel channel exists on
 * Android O and later before it posts. Each post uses the current time in milliseconds as its id,
 * so new posts stack beside earlier ones rather than replacing them.
 */
package com.bratatia.chaturdroid.feature.ui2

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.bratatia.chaturdroid.feature.application.AppLogger
import com.bratatia.chaturdroid.resources.AppResourceIds


object NotificationHelper {
        // Returns true while the app is not in the foreground.
        fun isAppInBackground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var isBackground = true
            // Above KITKAT_WATCH, the app counts as foreground if any foreground-importance
            // process lists this package. On older versions it falls back to the package of the
            // top activity in the most recent task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                val runningProcesses = activityManager.runningAppProcesses
                for (processInfo in runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (activeProcess in processInfo.pkgList) {
                            if (activeProcess == context.packageName) {
                                isBackground = false
                            }
                        }
                    }
                }
            } else {
                val taskInfo = activityManager.getRunningTasks(1)
                val componentInfo = taskInfo[0].topActivity
                if (componentInfo.packageName == context.packageName) {
                    isBackground = false
                }
            }

            return isBackground
        }

    /**
     * Any exception while getting or playing the ringtone is printed and swallowed, so callers
     * never see it.
     */
    fun playDefaultRingtone(context: Context) {
          try {
              val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
              val ringtone = RingtoneManager.getRingtone(context, notificationUri)
              ringtone.play()
          } catch (e: Exception) {
              e.printStackTrace()
          }

      }



    fun showNotification(context:Context, title: String, message: String, intent:Intent) {

        // An empty message posts nothing; the title is not checked.
        if ( TextUtils.isEmpty(message)) {
            return
        }

        // The extra marks the launch as coming from a notification. CLEAR_TOP with SINGLE_TOP
        // delivers the intent to a running instance of the target activity instead of stacking a
        // new copy.
        intent.putExtra("extra_notifications", true)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // A request code of its own for each post, so FLAG_CANCEL_CURRENT cannot cancel the pending
        // intent of an earlier notification still shown.
        val resultPendingIntent = PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )

        // Only the default notification sound is used here, although buildNotification accepts any
        // Uri.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        buildNotification(context, title, message, resultPendingIntent, defaultSoundUri)

    }

    fun buildNotification(context: Context, title: String, message: String,
                                  resultPendingIntent: PendingIntent, alarmSound: Uri, ) {


        // Truncating the milliseconds to Int gives a new id per call. Two calls in the same
        // millisecond share an id, and the later post replaces the earlier one.
        val notificationId = System.currentTimeMillis().toInt()
        val colorPrimary = ContextCompat.getColor(context, AppResourceIds.color.colorPrimary)



        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. Creating a channel whose id already exists keeps its
        // user-visible settings such as importance, so the values below mainly apply the first
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel = NotificationChannel("global_channel", "Global Channel Name", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Global Channel Description"
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(channel)

        }

        // Before O the channel id is ignored, and the priority and sound set on the builder apply
        // instead.
        val builder = NotificationCompat.Builder(context, "global_channel")

        // The message is parsed as HTML, so markup is rendered and entities are decoded.
        val notification = builder.setAutoCancel(true)
                .setTicker(title)
                .setWhen(0)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setSmallIcon(AppResourceIds.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources,AppResourceIds.mipmap.ic_launcher))
                .setContentText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT))
                .setStyle(NotificationCompat.BigTextStyle().bigText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)))
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setColor(colorPrimary)
                .build()

        // The notification is posted under notificationId; posting again with the same id replaces
        // it.
        notificationManager.notify(notificationId, notification)


    }

    /**
     * The topic name is the language string itself. Completion is logged the same way whether the
     * task succeeded or failed, because the task result is not checked.
     */
    fun subscribeToLang(lang:String){
        FirebaseMessaging.getInstance().subscribeToTopic(lang)
                .addOnCompleteListener { task ->
                    AppLogger.info("subscribeToLang","Subscribed to $lang")

                }
    }

    /**
     * As in subscribeToLang, completion is logged regardless of the outcome.
     */
    fun unsubscribeFromLang(lang:String){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(lang)
                .addOnCompleteListener { task ->
                    AppLogger.info("unSubscribeToLang","unSubscribed to $lang")
                }
    }
}
