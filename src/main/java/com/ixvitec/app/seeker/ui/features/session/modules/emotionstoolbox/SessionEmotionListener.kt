/*
 * Callback for an emoji the seeker taps in the emotions toolbox.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox

import org.openapitools.client.model.SessionEmojiType

interface SessionEmotionListener {
    fun onEmojiClicked(type: SessionEmojiType)
}
