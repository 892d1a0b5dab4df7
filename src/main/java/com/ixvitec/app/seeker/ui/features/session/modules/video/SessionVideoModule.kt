/*
 * Sets up a session's local media on the RtcEngine held by the connection module, choosing one of
 * three paths from the session type: screen share, AR camera, or plain camera video. Audio is
 * unmuted and routed to the speakerphone before any video path runs. The module registers itself
 * as a connection listener, so hang-up and toggle events reach it. Screen-share sessions forward
 * those events to a lazily built screen share module, and other sessions show or hide and mute the
 * local video.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.ar.sceneform.ArSceneView
import com.ixvitec.app.seeker.model.extensions.isAR
import com.ixvitec.app.seeker.model.extensions.isScreenShare
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionListener
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule
import com.ixvitec.app.seeker.ui.features.session.modules.video.ar.SessionARVideoSource
import com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare.SessionScreenShareModule

import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.TextureSource
import io.agora.rtc.video.VideoCanvas

import org.openapitools.client.model.SessionViewModel

class SessionVideoModule(
    val activity: SessionActivity,
    val connection: SessionConnectionModule,
    val userVideoView: ViewGroup,
    val userArSceneView: ArSceneView,
    val userVideoViewContainer: ViewGroup
) : SessionConnectionListener {


    /**
     * Built on first access, not in setup. It receives setupScreenShareProjection as a callback so
     * the screen share module can pass back the texture source to publish.
     */
    val screenShareModule by lazy {
        SessionScreenShareModule(
            activity,
            connection,
            :: setupScreenShareProjection
        )
    }

    /**
     * Read again on every access, so it follows the activity's current static value. The !! throws
     * if no session is set.
     */
    private val sessionInfo: SessionViewModel get() = SessionActivity.sessionInfo!!

    init {
        // Registration happens in the constructor, so listener events can arrive before setup has
        // run.
        connection.listeners.add(this)
    }

    fun setup() {
        val session: SessionViewModel = sessionInfo
        setupAudio()

        // Screen share is checked first, so a session that is both screen share and AR takes the
        // screen share path.
        if (session.isScreenShare()) {
            setupScreenShare()
        } else if (session.isAR()) {
            setupARVideo()
        } else {
            setupVideo()
        }

    }

    override fun onHangUp() {
        if (sessionInfo.isScreenShare()) {
            screenShareModule.stop()
        }
    }

    /**
     * Outside screen share, toggling video shows or hides the local views and mutes or unmutes the
     * local stream together.
     */
    override fun onToggleVideo(isEnabled: Boolean) {
        if (sessionInfo.isScreenShare()) {
            screenShareModule.onVideoToggle(isEnabled)
        }
        else {
            changeUserVideoVisibility(isEnabled)
        }
    }

    /**
     * Only screen-share sessions react to the audio and mic toggles. Other session types ignore
     * them.
     */
    override   fun onToggleAudio(isEnabled: Boolean) {
        if (sessionInfo.isScreenShare()) {
            screenShareModule.onAudioToggle(isEnabled)
        }
    }

    override   fun onToggleMic(isEnabled: Boolean) {
        if (sessionInfo.isScreenShare()) {
            screenShareModule.onMicToggle(isEnabled)
        }
    }



    private fun setupAudio() {
        connection.agoraKit.setDefaultAudioRoutetoSpeakerphone(true)
        connection.agoraKit.muteLocalAudioStream(false)
        connection.agoraKit.muteAllRemoteAudioStreams(false)
    }


    private fun setupScreenShare() {
        changeUserVideoVisibility(false)
    }

    /**
     * The local stream is unmuted and the texture source is installed before video is enabled.
     */
    internal fun setupScreenShareProjection(textureSource: TextureSource) {

        connection.agoraKit.muteLocalVideoStream(false)
        connection.agoraKit.setVideoSource(textureSource)
        connection.agoraKit.enableVideo()
    }

    private fun setupARVideo() {
        commonSetupVideo()
        // The AR scene is shown and the plain view hidden here, but the final call hides both and
        // mutes video. AR sessions therefore start with video off.
        userArSceneView.changeVisibility(true)
        userVideoView.changeVisibility(false)
        connection.agoraKit.setVideoSource(SessionARVideoSource(activity, userArSceneView))
        changeUserVideoVisibility(false)
    }

    private fun setupVideo() {
        commonSetupVideo()
        val view = RtcEngine.CreateRendererView(activity.baseContext)
        // Index 0 places the renderer beneath any existing children of userVideoView.
        userVideoView.addView(
            view, 0, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )

        connection.agoraKit.setupLocalVideo(
            VideoCanvas(
                view,
                VideoCanvas.RENDER_MODE_FIT,
                0
            )
        )
        // Plain video also starts hidden and muted until the user toggles it on.
        changeUserVideoVisibility(false)
    }

    private fun commonSetupVideo() {
    }

    private fun changeUserVideoVisibility(enabled: Boolean) {
        val session = sessionInfo
        // The session is captured before the post. The visibility and mute changes then run
        // together on the UI thread.
        activity.runOnUiThread {
            userVideoView.changeVisibility(enabled)
            connection.agoraKit.muteLocalVideoStream(!enabled)
            if (session.isAR()) {
                userArSceneView.changeVisibility(enabled)
            }
            userVideoViewContainer.changeVisibility(enabled)
        }
    }
}
