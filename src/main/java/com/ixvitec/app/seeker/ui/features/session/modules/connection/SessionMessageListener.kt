package com.ixvitec.app.seeker.ui.features.session.modules.connection

import org.openapitools.client.model.SessionMessage

/**
 * Receives every message that arrives over the session connection, on the UI thread.
 */
interface SessionMessageListener {
    fun onSessionMessage(message: SessionMessage)
}
