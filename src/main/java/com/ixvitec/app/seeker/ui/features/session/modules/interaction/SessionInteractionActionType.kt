/*
 * Lists the interaction tools a user can pick and maps each one to the symbol type sent for it.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import org.openapitools.client.model.SessionSymbolType

enum class SessionInteractionActionType (val value: String) {
    text("text"),
    draw("draw"),
    enumeration("enumeration"),
    warning("warning"),
    arrow("arrow");

    /**
     * Only enumeration and warning have their own symbol type; text, draw and arrow all map to
     * ARROW.
     */
    fun toSymbolType() = when (this) {
        enumeration -> SessionSymbolType.ENUMERATION
        warning -> SessionSymbolType.WARNING
        else -> SessionSymbolType.ARROW
    }
}
