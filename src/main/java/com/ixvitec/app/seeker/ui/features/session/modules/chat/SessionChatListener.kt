/*
 * Callback that receives chat text the user has chosen to send.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.chat

interface SessionChatListener {
    fun onChatMessageSent(message: String)
}
