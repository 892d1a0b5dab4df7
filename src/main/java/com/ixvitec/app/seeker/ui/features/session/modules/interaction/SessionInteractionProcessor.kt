/*
 * Declares the callbacks for incoming session interaction events: three for symbols being shown,
 * added or removed, each with an id, symbol and account type, target screen, position and an
 * optional enumeration number, and one for a line drawn through an ordered list of positions.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionPosition
import org.openapitools.client.model.SessionScreenType
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

interface SessionInteractionProcessor {

    fun onSymbolShowReceived(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)

    fun onSymbolAddReceived(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)

    fun onSymbolRemoveReceived(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)

    fun onDrawLineReceived(type: SessionDrawLineType, screenType: SessionScreenType, positions: List<SessionPosition>)

}
