package com.ixvitec.app.seeker.ui.features.session.modules.connection

/**
 * Events of the session connection. Every method has an empty default, so implementers override
 * only what they need. onDisconnect is called on the UI thread.
 */
interface SessionConnectionListener {
    fun onToggleVideo(isEnabled: Boolean) {}
    fun onToggleAudio(isEnabled: Boolean) {}
    fun onToggleMic(isEnabled: Boolean) {}
    fun onHangUp() {}

    /**
     * uid 2000 is the helper, 1001 a screen-share stream; any other uid is this seeker's own
     * connection.
     */
    fun onDisconnect(uid: Int) {}

    /**
     * Size in pixels of the local video frames.
     */
    fun onOwnSizeUpdated(width: Int, height: Int) {}
}
