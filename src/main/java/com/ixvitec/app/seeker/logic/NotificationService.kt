/*
 * Builds notifications that open NavActivity with the given type, user id and payload as extras,
 * and posts them either now or after a delay through AlarmManager. Both showNotification and
 * scheduleNotification go through createTapIntent and createNotification. The delayed path packs
 * the built Notification into a broadcast to this receiver, and onReceive posts it under the same
 * id. The notification id is the request code of both PendingIntents and also the posting id, so
 * posting again with an id replaces the notification shown under it. On Android O and later the
 * channel is created once per process and its id is cached in NOTIFICATION_CHANNEL_ID.
 */
package com.ixvitec.app.seeker.logic

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.navigation.NavActivity

/**
 * Receiver for delayed notifications: an alarm fires a broadcast carrying a built Notification,
 * and onReceive posts it. The system creates the receiver; other code uses singleton.
 */
class NotificationService : BroadcastReceiver()  {
    companion object {
        val singleton = NotificationService()

        val NOTIFICATION_ID = "notification_id"
        val NOTIFICATION = "notification"
        /**
         * Stays null until the first createNotification call on Android O or later, which creates
         * the channel and stores its id here for all later calls.
         */
        var NOTIFICATION_CHANNEL_ID: String? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // These keys match the ones notifyDelay writes; a missing id falls back to 0, the same
        // default the public methods use.
        val notification = intent.getParcelableExtra<Notification>(NOTIFICATION)
        val id = intent.getIntExtra(NOTIFICATION_ID, 0)
        context.notify(notification, id)
    }

    /**
     * The delay counts from SystemClock.elapsedRealtime, so time spent asleep still counts toward
     * it; calls that leave notificationId at 0 all share one slot.
     */
    fun scheduleNotification(context: Context, title: String, message: String, type: String?, userId: String?, payloadObject: String?, delaySeconds: Int, notificationId: Int = 0) {
        // CANCEL_CURRENT drops an earlier tap intent of the same id, so the tap carries this call's
        // extras.
        val intent = createTapIntent(context, type, userId, payloadObject, PendingIntent.FLAG_CANCEL_CURRENT, notificationId)
        val notification = context.createNotification(title, message, intent)

        context.notifyDelay(notification, notificationId, delaySeconds)
    }

    fun showNotification(context: Context, title: String, message: String, type: String?, userId: String?, payloadObject: String?, notificationId: Int = 0) {
        // UPDATE_CURRENT keeps any existing tap intent for this id but swaps in this call's
        // extras.
        val intent = createTapIntent(context, type, userId, payloadObject, PendingIntent.FLAG_UPDATE_CURRENT, notificationId)
        val notification = context.createNotification(title, message, intent)

        context.notify(notification, notificationId)
    }

    private fun createTapIntent(context: Context, type: String?, userId: String?, payloadObject: String?, intentFlags: Int, requestCode: Int) : PendingIntent {
        val intent = Intent(context.applicationContext, NavActivity::class.java).apply {
            putExtra("showNotification", true)
            putExtra("type", type)
            putExtra("userId", userId)
            putExtra("object", payloadObject)
        }

        // Extras are not part of a PendingIntent's identity, so the notification id is the request
        // code: each notification keeps its own tap intent.
        return PendingIntent.getActivity(context, requestCode, intent, intentFlags)
    }

    private fun Context.createNotification(messageTitle: String?, messageBody: String?, tapIntent: PendingIntent): Notification {
        // Below Android O this resource id is the builder's channel; on O and later it is replaced
        // by the cached channel id below.
        val channelId = getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This inner channelId hides the outer one; the fixed channel is created only on the
            // first call, and later calls reuse the cached id.
            val channelId = if (NOTIFICATION_CHANNEL_ID == null) "IxvitecAndroidFCMDefaultChannel".also {
                NOTIFICATION_CHANNEL_ID = it
                val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            val channel = NotificationChannel(it, "Ixvitec", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
            } else NOTIFICATION_CHANNEL_ID!!

            notificationBuilder.setChannelId(channelId)
        }

        // Auto-cancel removes the notification once it is tapped, and VISIBILITY_PRIVATE hides its
        // text on a secure lock screen.
        return notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf())
                .setContentIntent(tapIntent)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .build()
    }

    private fun Context.notify(notification: Notification, id: Int) {
        NotificationManagerCompat.from(this).notify(id, notification)
    }

    private fun Context.notifyDelay(notification: Notification, id: Int, delayInSeconds: Int) {
        val notificationIntent = Intent(this, NotificationService::class.java).apply {
            putExtra(NOTIFICATION_ID, id)
            putExtra(NOTIFICATION, notification)
        }

        // Because the request code is the notification id, each id has one pending broadcast, and
        // CANCEL_CURRENT makes it carry the newest notification.
        val pendingIntent = PendingIntent.getBroadcast(this, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        // For example, a delay of 30 gives 30 * 1000 = 30000 ms past the current elapsed realtime.
        val futureInMillis = SystemClock.elapsedRealtime() + delayInSeconds * 1000
        val alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // ELAPSED_REALTIME_WAKEUP wakes the device to deliver the broadcast; set() lets the system
        // shift the exact delivery time.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
    }
}
