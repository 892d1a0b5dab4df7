/*
 * Foreground service that keeps an ongoing notification with End Call, speaker and microphone
 * actions while the screen is shared. Bound clients get an IScreenShare binder through which they
 * register INotification callbacks and report toggle states, and each report rebuilds the
 * notification so labels and icons follow. The speaker and microphone actions are PendingIntents
 * back to this service: onStartCommand receives the action string and broadcasts it to every
 * registered callback. The notification is posted in onCreate and removed on unbind, task removal
 * or destroy.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.RemoteCallbackList
import androidx.core.app.NotificationCompat
import com.ixvitec.app.seeker.INotification
import com.ixvitec.app.seeker.IScreenShare
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.features.session.SessionActivity

class SessionScreenShareService : Service() {
    companion object {
        const val CHANNEL_ID = "Ixvitec_SessionScreenShareService"
        const val NOTIFICATION_ID = 1234
        /**
         * All actions share this request code but still get separate PendingIntents, because their
         * intents differ by action and, for End Call, by target type.
         */
        const val NOTIFICATION_REQUEST_CODE = 4567
    }

    /**
     * RemoteCallbackList keys callbacks by their binder and drops those whose process dies.
     */
    private val listeners = RemoteCallbackList<INotification>()
    /**
     * These flags start true and change only through the binder's toggle calls.
     */
    private var videoEnabled = true
    private var microphoneEnabled = true
    private var speakerEnabled = true
    /**
     * Holds -1 until the first onStartCommand; stopSelfResult stops the service only if this
     * matches the most recent start id.
     */
    private var startId: Int = -1

    private val notificationManager get() = getSystemService(NotificationManager::class.java)!!
    private val binder = object : IScreenShare.Stub() {
        override fun registerCallback(cb: INotification) {
            listeners.register(cb)
        }

        override fun unregisterCallback(cb: INotification) {
            listeners.unregister(cb)
        }

        // Each toggle stores the new state, then reposts the notification under the same id so it
        // replaces the old one.
        override fun toggleVideo(enabled: Boolean) {
            videoEnabled = enabled
            updateNotification()
        }

        override fun toggleMicrophone(enabled: Boolean) {
            microphoneEnabled = enabled
            updateNotification()
        }

        override fun toggleSpeaker(enabled: Boolean) {
            speakerEnabled = enabled
            updateNotification()
        }
    }

    override fun onBind(intent: Intent): IBinder = binder
    /**
     * Returning true makes the system call onRebind for later binds; the direct onDestroy call
     * removes the notification as soon as the client unbinds.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        super.onUnbind(intent)
        onDestroy()
        return true
    }

    /**
     * The module's start intent has no action, so only taps on notification actions produce a
     * broadcast; every start also reposts the notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let { broadcast { onNotificationMessage(it) } }
        updateNotification()
        this.startId = startId
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        prepareNotificationChannel()
        // The channel must exist before startForeground on API 26 and later, because the
        // notification is built for CHANNEL_ID.
        startForeground(NOTIFICATION_ID, createNotification())
    }

    override fun onDestroy() {
        // Also reached from onUnbind and onTaskRemoved, so the same teardown runs when the client
        // unbinds or the task is swiped away.
        stopForeground(true)
        notificationManager.cancel(NOTIFICATION_ID)
        stopSelfResult(startId)
        super.onDestroy()
    }

    //region Notifications

    override fun onTaskRemoved(rootIntent: Intent?) = onDestroy()
    private fun updateNotification() = notificationManager.notify(NOTIFICATION_ID, createNotification())
    /**
     * Rebuilt from the current flags on every update; setOnlyAlertOnce keeps reposts silent after
     * the first alert.
     */
    private fun createNotification() = NotificationCompat.Builder(this, CHANNEL_ID).apply {
        setCategory(NotificationCompat.CATEGORY_SERVICE)
        setPriority(NotificationCompat.PRIORITY_MAX)
        setSmallIcon(R.mipmap.ic_launcher)
        addAction(createEndCallAction())
        addAction(createSpeakerToggleAction(speakerEnabled))
        addAction(createMicrophoneToggleAction(microphoneEnabled))
        setWhen(0)
        setOnlyAlertOnce(true)
        setOngoing(true)
        setAutoCancel(true)
        setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
    }.build()

    private fun prepareNotificationChannel() {
        // Notification channels exist only from API 26, and older versions ignore the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id also serves as its user-visible name.
            NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }.also { notificationManager.createNotificationChannel(it) }
        }
    }

    // The end call action opens the session screen instead of this service
    private fun createEndCallAction() = Intent(this, SessionActivity::class.java).apply {
        action = SessionScreenShareModule.NOTIFICATION_ACTION_END_CALL
    }.run {
        PendingIntent.getActivity(this@SessionScreenShareService, NOTIFICATION_REQUEST_CODE, this, 0)
    }.run {
        NotificationCompat.Action.Builder(R.drawable.icon_disconnect, "End Call", this).build()
    }

    /**
     * For example, enabled = true gives the title "Speaker On" with icon_audio_on, and false gives
     * "Speaker Off" with icon_audio_off.
     */
    private fun createSpeakerToggleAction(enabled: Boolean) = SessionScreenShareModule.NOTIFICATION_ACTION_SPEAKER_TOGGLE.createAction(
        "Speaker ${if (enabled) "On" else "Off"}",
        if (enabled) R.drawable.icon_audio_on else R.drawable.icon_audio_off,
    )

    private fun createMicrophoneToggleAction(enabled: Boolean) = SessionScreenShareModule.NOTIFICATION_ACTION_MICROPHONE_TOGGLE.createAction(
        "Mic ${if (enabled) "On" else "Off"}",
        if (enabled) R.drawable.icon_mic_on else R.drawable.icon_mic_off,
    )

    private fun createVideoAction(enabled: Boolean) = SessionScreenShareModule.NOTIFICATION_ACTION_VIDEO_TOGGLE.createAction(
        "Video ${if (enabled) "On" else "Off"}",
        if (enabled) R.drawable.icon_video_on else R.drawable.icon_video_off,
    )

    /**
     * The receiver string becomes the intent's action, targeting this service, so a tap arrives in
     * onStartCommand with that action.
     */
    private fun String.createAction(title: String, icon: Int) = Intent(this@SessionScreenShareService, SessionScreenShareService::class.java).apply { action = this@createAction }.run {
        PendingIntent.getService(this@SessionScreenShareService, NOTIFICATION_REQUEST_CODE, this, 0)
    }.run {
        NotificationCompat.Action.Builder(icon, title, this).build()
    }
    //endregion

    //region Broadcast
    private fun broadcast(callback: INotification.() -> Unit) {
        try {
            // beginBroadcast returns the callback count and must be paired with finishBroadcast,
            // hence the finally; broadcasts cannot be nested.
            val count = listeners.beginBroadcast()
            // Runs the given block with each registered callback as its receiver.
            repeat(count) { position -> listeners.getBroadcastItem(position).callback() }
        } finally {
            listeners.finishBroadcast()
        }
    }
    //endregion
}
