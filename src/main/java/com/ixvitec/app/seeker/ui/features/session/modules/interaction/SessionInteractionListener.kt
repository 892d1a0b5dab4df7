/*
 * Outgoing side of session interactions: SessionInteractionModule calls these with drawn line
 * points and with symbol show, add and remove events, each tagged with the screen it happened on.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionPosition
import org.openapitools.client.model.SessionScreenType
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

interface SessionInteractionListener {
    /**
     * When called from SessionInteractionModule, positions holds at most 10 points.
     */
    fun onDrawLine(type: SessionDrawLineType, screenType: SessionScreenType, positions: List<SessionPosition>)
    fun onSymbolShow(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)
    fun onSymbolAdd(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)
    fun onSymbolRemove(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?)
}
