/*
 * Entry point for an emoji that arrives from the other party.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox

import org.openapitools.client.model.SessionEmojiType

interface SessionEmotionProcessor {
    fun onEmojiReceived(type: SessionEmojiType)
}
