/*
 * Callbacks through which the interaction view reports each local symbol and line action, tagged
 * with its screen type, before it draws the action itself.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.graphics.PointF

import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionScreenType

interface SessionInteractionViewDelegate {

    fun onSymbolShow(screenType: SessionScreenType, symbol: SessionInteractionSymbol)
    fun onSymbolAdd(screenType: SessionScreenType, symbol: SessionInteractionSymbol)
    fun onSymbolRemove(screenType: SessionScreenType, symbol: SessionInteractionSymbol)

    /**
     * Receives both the touch position in pixels and its scale form.
     */
    fun onLineAction(
        screenType: SessionScreenType,
        type: SessionDrawLineType,
        position: PointF,
        scalePosition: PointF,
    )
}
