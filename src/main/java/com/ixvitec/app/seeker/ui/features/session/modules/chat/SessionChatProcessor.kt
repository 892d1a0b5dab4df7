/*
 * Entry point for chat messages coming into the session.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.chat

interface SessionChatProcessor {
    fun onChatMessageReceived(message: String)
}
