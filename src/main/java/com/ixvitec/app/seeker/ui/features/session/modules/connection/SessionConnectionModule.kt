package com.ixvitec.app.seeker.ui.features.session.modules.connection

import android.os.Handler
import android.os.Looper

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.extensions.isScreenShare

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

import org.openapitools.client.JSON
import org.openapitools.client.model.SessionMessage
import org.openapitools.client.model.SessionViewModel

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The session's real-time connection: joins the session's RTC channel and carries SessionMessages
 * as JSON over a data stream. Engine events arrive on other threads; messages and disconnects are
 * passed on on the UI thread, and not at all after hangUp.
 */
class SessionConnectionModule {
    companion object {
        /**
         * The seeker's uid in the channel: the helper joins as 2000, a screen-share stream as 1001.
         */
        const val SEEKER_UID = 1000
    }

    val listeners: MutableList<SessionConnectionListener> = CopyOnWriteArrayList()
    val messageListeners: MutableList<SessionMessageListener> = CopyOnWriteArrayList()

    lateinit var agoraKit: RtcEngine
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val json = JSON()

    /**
     * The data stream, set once the channel is joined; 0 while not connected.
     */
    @Volatile private var streamId = 0
    @Volatile private var hasHungUp = false

    private val eventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            streamId = agoraKit.createDataStream(true, true)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            onUI { listeners.forEach { it.onDisconnect(uid) } }
        }

        override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {
            val message = json.deserialize<SessionMessage>(String(data, Charsets.UTF_8), SessionMessage::class.java)
            onUI { messageListeners.forEach { it.onSessionMessage(message) } }
        }

        // uid 0 is the local video.
        override fun onVideoSizeChanged(uid: Int, width: Int, height: Int, rotation: Int) {
            if (uid == 0) onUI { listeners.forEach { it.onOwnSizeUpdated(width, height) } }
        }
    }

    /**
     * Joins the channel right away, since the helper's answer comes over it. Messages can be sent
     * once the join has succeeded. Screen share enables video only once the projection is granted.
     */
    fun setup(sessionInfo: SessionViewModel): Boolean {
        agoraKit = RtcEngine.create(App.appContext, App.appContext.getString(R.string.rtc_app_id), eventHandler)
        if (!sessionInfo.isScreenShare()) agoraKit.enableVideo()
        return agoraKit.joinChannel(sessionInfo.rtcSessionToken, sessionInfo.rtcSessionId, null, SEEKER_UID) == 0
    }

    /**
     * False while not connected, so the caller may retry.
     */
    fun sendSessionMessage(message: SessionMessage): Boolean {
        if (streamId <= 0) return false
        return agoraKit.sendStreamMessage(streamId, json.serialize(message).toByteArray(Charsets.UTF_8)) == 0
    }

    fun hangUp() {
        listeners.forEach { it.onHangUp() }
        hasHungUp = true
        streamId = 0
        agoraKit.leaveChannel()
        RtcEngine.destroy()
    }

    fun toggleVideo(enabled: Boolean) {
        listeners.forEach { it.onToggleVideo(enabled) }
    }

    fun toggleAudio(enabled: Boolean) {
        agoraKit.muteAllRemoteAudioStreams(!enabled)
        listeners.forEach { it.onToggleAudio(enabled) }
    }

    fun toggleMic(enabled: Boolean) {
        agoraKit.muteLocalAudioStream(!enabled)
        listeners.forEach { it.onToggleMic(enabled) }
    }

    private fun onUI(block: () -> Unit) {
        mainHandler.post { if (!hasHungUp) block() }
    }
}
