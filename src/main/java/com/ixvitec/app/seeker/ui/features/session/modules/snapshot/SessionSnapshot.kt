/*
 * Holds one snapshot's bitmap, its interaction symbols and a loading flag, all mutable; isLoading
 * starts true.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.graphics.Bitmap

import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionSymbol

class SessionSnapshot(
    var image: Bitmap? = null,
    var symbols: List<SessionInteractionSymbol> = emptyList(),
    var isLoading: Boolean = true
) {
    /**
     * Kept out of the constructor, so it stays null until assigned.
     */
    var filename: String? = null
}
