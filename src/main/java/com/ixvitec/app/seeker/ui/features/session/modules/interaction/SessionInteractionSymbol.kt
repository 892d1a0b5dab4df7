/*
 * Holds one interaction symbol with its position in scale coordinates and its position on screen.
 * The primary constructor leaves screenPosition at the origin until setup converts scalePosition
 * against a view's frame. The secondary constructor generates an id and takes both positions
 * directly, so it needs no setup call.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.graphics.PointF
import android.view.View
import com.ixvitec.app.seeker.model.extensions.toFramePosition
import com.ixvitec.app.seeker.utility.getTimestampPrecise
import java.util.Date
import java.util.Locale
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

class SessionInteractionSymbol(
    val id: String,
    val type: SessionSymbolType,
    val userType: UserAccountType,
    val scalePosition: PointF,
    var enumerationNumber: Int? = null
) {

    constructor(type: SessionSymbolType, userType: UserAccountType, scalePosition: PointF, screenPosition: PointF) : this(GenerateId(type, userType, scalePosition), type, userType, scalePosition) {
        this.screenPosition = screenPosition
    }

    /**
     * Starts at (0,0); the secondary constructor body runs after this initializer and overwrites
     * it.
     */
    var screenPosition: PointF = PointF()

    fun setup(superview: View) {
        this.screenPosition = this.scalePosition.toFramePosition(superview)
    }

    companion object {

        /**
         * Joins the lowercased user type, the symbol type, the bracketed scale coordinates and a
         * precise timestamp of the current time, so two symbols of the same kind at the same point
         * differ only in the timestamp part.
         */
        fun GenerateId(type: SessionSymbolType, userType: UserAccountType, scalePosition: PointF) = "${userType.value.lowercase(Locale.getDefault())}_${type.value.lowercase(Locale.getDefault())}_[${scalePosition.x},${scalePosition.y}]_${getTimestampPrecise(Date())}"

    }

}
