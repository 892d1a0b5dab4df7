/*
 * Runs screen sharing for a session by starting and binding a foreground service. Once the
 * service's binder arrives, it registers a callback and asks the user for screen capture consent.
 * After consent, a capture source built from the media projection and the current display metrics
 * goes to projectionSetupCallback. Notification button presses come back through the callback and
 * are replayed as clicks on the activity's controls, while the on*Toggle methods push the
 * activity's state the other way so the notification labels match. Turning sharing off clears the
 * Agora video source before unregistering, unbinding and stopping the service.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import android.util.DisplayMetrics
import android.widget.Toast
import com.ixvitec.app.seeker.INotification
import com.ixvitec.app.seeker.IScreenShare
import com.ixvitec.app.seeker.ui.extensions.clickHome
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionListener
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule
import com.ixvitec.app.seeker.ui.navigation.AActivity
import io.agora.rtc.mediaio.TextureSource

class SessionScreenShareModule(
    val activity: SessionActivity,
    val connection: SessionConnectionModule,
    val projectionSetupCallback: (TextureSource) -> Unit,
) : ServiceConnection, SessionConnectionListener {
    companion object {
        const val NOTIFICATION_ACTION_END_CALL = "END_CALL"
        const val NOTIFICATION_ACTION_SPEAKER_TOGGLE = "SPEAKER_TOGGLE"
        const val NOTIFICATION_ACTION_MICROPHONE_TOGGLE = "MICROPHONE_TOGGLE"
        const val NOTIFICATION_ACTION_VIDEO_TOGGLE = "VIDEO_TOGGLE"
    }

    //region Service
    private val serviceCallback = object : INotification.Stub() {
        override fun onNotificationMessage(action: String) {
            when (action) {
                NOTIFICATION_ACTION_END_CALL -> activity.endCall()
                NOTIFICATION_ACTION_SPEAKER_TOGGLE -> activity.audioToggleButton.click()
                NOTIFICATION_ACTION_MICROPHONE_TOGGLE -> activity.micToggleButton.click()
                NOTIFICATION_ACTION_VIDEO_TOGGLE -> activity.startButton.performClick()
                else -> Unit
            }
        }
    }

    /**
     * Records that bindService was called, so stop() unbinds at most once; unbindService on a
     * connection that is not bound throws IllegalArgumentException.
     */
    private var serviceBound = false
    /**
     * Non-null only between onServiceConnected and a disconnect or stop(); start() uses it to skip
     * rebinding, and the toggle methods use it to drop updates when no service is attached.
     */
    private var serviceInterface: IScreenShare? = null

    override fun onServiceConnected(className: ComponentName, binder: IBinder) {
        // The consent prompt waits for the binder, so the service's onCreate, and with it
        // startForeground, has already run before a projection is requested.
        IScreenShare.Stub.asInterface(binder).apply { registerCallback(serviceCallback) }.also { serviceInterface = it }
        requestScreenSharePermission()
    }

    /**
     * serviceBound stays true here, so a later stop() still unbinds and stops the service.
     */
    override fun onServiceDisconnected(className: ComponentName) {
        serviceInterface?.unregisterCallback(serviceCallback)
        serviceInterface = null
    }
    //endregion

    private val mediaProjectionManager get() = activity.getSystemService(MediaProjectionManager::class.java)!!

    /**
     * Built fresh on each read, so the capture source gets the display size at the moment consent
     * is granted.
     */
    private val displayMetrics get() = DisplayMetrics().apply { activity.windowManager.defaultDisplay.getMetrics(this) }

    /**
     * Both branches yield Unit; when disabling, video is turned off and the source cleared before
     * the service goes away.
     */
    fun toggleScreenShare(enabled: Boolean) = when {
        enabled -> start()
        else -> connection.agoraKit.apply {
            disableVideo()
            setVideoSource(null)
        }.let { stop() }
    }

    /**
     * Each toggle is a no-op returning Unit while no service is connected.
     */
    fun onVideoToggle(enabled: Boolean) = serviceInterface?.toggleVideo(enabled) ?: Unit
    fun onAudioToggle(enabled: Boolean) = serviceInterface?.toggleSpeaker(enabled) ?: Unit
    fun onMicToggle(enabled: Boolean) = serviceInterface?.toggleMicrophone(enabled) ?: Unit

    /**
     * Starting as well as binding keeps the service alive apart from the binding, which is why
     * stop() must both unbind and stop it.
     */
    fun start() {
        if (serviceInterface == null) {
            val intent = Intent(activity, SessionScreenShareService::class.java)
            activity.startService(intent)
            activity.bindService(intent, this, Context.BIND_AUTO_CREATE)
            serviceBound = true
        }
    }

    /**
     * Unregistering first stops notification messages from reaching the activity during teardown;
     * a repeat call finds null and false and does nothing.
     */
    fun stop() {
        serviceInterface?.unregisterCallback(serviceCallback)
        serviceInterface = null
        if (serviceBound) {
            activity.unbindService(this)
            activity.stopService(Intent(activity, SessionScreenShareService::class.java))
            serviceBound = false
        }
    }

    //region SreenSharePermission
    fun requestScreenSharePermission() {
        val mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        activity.startActivityWithResult(mediaProjectionManager.createScreenCaptureIntent(), AActivity.SCREEN_SHARE_RESULT_CODE) { result, data ->
            // Declining turns the start button back on, as a tap on it does, which stops the share
            if (data != null && result == Activity.RESULT_OK) grantedScreenSharePermission(result, data)
            else activity.startButton.performClick()
        }
    }

    /**
     * resultCode and intent must be the ones returned by the consent screen, since
     * getMediaProjection builds the projection from them.
     */
    fun grantedScreenSharePermission(resultCode: Int, intent: Intent) {
        val projection = mediaProjectionManager.getMediaProjection(resultCode, intent)
        projectionSetupCallback(SessionScreenCaptureSource(activity, displayMetrics, projection))
        activity.clickHome()
        Toast.makeText(activity, "You are now screensharing", Toast.LENGTH_LONG).show()
    }
    //endregion
}
