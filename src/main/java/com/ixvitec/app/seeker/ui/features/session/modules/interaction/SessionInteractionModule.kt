/*
 * Connects two SessionInteractionView instances, the seeker's live screen and a persistent
 * snapshot, to the session listener in both directions. setup must run first, so that this module
 * is the delegate of both views and each view has its screen type. Local actions come back through
 * the delegate callbacks and are forwarded to listener, with line points batched in
 * linePointsToSend. Remote actions arrive through the processor methods and go to the view for
 * their screen type. The selected tool is kept the same on both views.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.graphics.PointF

import com.ixvitec.app.seeker.model.extensions.toPointF
import com.ixvitec.app.seeker.model.extensions.toSessionPosition

import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionPosition
import org.openapitools.client.model.SessionScreenType
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType

class SessionInteractionModule(
    val seekerInteractionsView: SessionInteractionView,
    val snapshotInteractionsView: SessionInteractionView,
    val listener: SessionInteractionListener
): SessionInteractionViewDelegate, SessionInteractionsSelectionListener, SessionInteractionProcessor {

    //region private val

    private val linePointsToSend: MutableList<SessionPosition> = mutableListOf()

    //endregion

    //region public

    fun setup() {
        seekerInteractionsView.delegate = this
        seekerInteractionsView.screenType = SessionScreenType.SEEKER
        snapshotInteractionsView.delegate = this
        snapshotInteractionsView.screenType = SessionScreenType.SNAPSHOT
        snapshotInteractionsView.isPersistent = true
    }

    fun clearSymbols() {
        seekerInteractionsView.clear()
        snapshotInteractionsView.clear()
    }

    /**
     * Clears both views, then shows each given symbol on the snapshot view only, passing false
     * where received symbols pass true.
     */
    fun setupSnapshotSymbols(symbols: List<SessionInteractionSymbol>) {
        clearSymbols()
        for (symbol in symbols) {
            snapshotInteractionsView.processSymbolShow(symbol, false)
        }
    }

    fun getCurrentSnapshotSymbols(): List<SessionInteractionSymbol> {
        return snapshotInteractionsView.getSymbols()
    }

    //endregion

    //region SessionInteractionsSelectionListener

    override fun onInteractionSelected(type: SessionInteractionActionType) {
        // Both views hold the same selected tool, so a choice applies on either screen.
        seekerInteractionsView.selectedInteraction = type
        snapshotInteractionsView.selectedInteraction = type
    }

    //endregion

    //region SessionInteractionViewDelegate

    override fun onLineAction(
        screenType: SessionScreenType,
        type: SessionDrawLineType,
        position: PointF,
        scalePosition: PointF
    ) {
        linePointsToSend.add(scalePosition.toSessionPosition())
        // Points are sent in batches of 10, or when the line ends
        if (linePointsToSend.size == 10 || type == SessionDrawLineType.END) {
            // With 23 points and the last one marked END, three calls go out: 10, 10, then 3
            // points, each batch carrying the type of its last point. The same list is cleared
            // right after the call, so a listener that keeps it will find it empty.
            listener.onDrawLine(type, screenType, linePointsToSend)
            linePointsToSend.clear()
        }
    }

    override fun onSymbolShow(
        screenType: SessionScreenType,
        symbol: SessionInteractionSymbol
    ) {
        // Sends the symbol's scaled position, not its raw one; add and remove below do the same.
        listener.onSymbolShow(
            symbol.id,
            symbol.type,
            symbol.userType,
            screenType,
            symbol.scalePosition.toSessionPosition(),
            symbol.enumerationNumber)
    }

    override fun onSymbolAdd(screenType: SessionScreenType, symbol: SessionInteractionSymbol) {
        listener.onSymbolAdd(
            symbol.id,
            symbol.type,
            symbol.userType,
            screenType,
            symbol.scalePosition.toSessionPosition(),
            symbol.enumerationNumber)
    }

    override fun onSymbolRemove(screenType: SessionScreenType, symbol: SessionInteractionSymbol) {
        listener.onSymbolRemove(
            symbol.id,
            symbol.type,
            symbol.userType,
            screenType,
            symbol.scalePosition.toSessionPosition(),
            symbol.enumerationNumber)
    }

    //endregion

    //region SessionInteractionProcessor

    override fun onSymbolShowReceived(
        id: String,
        type: SessionSymbolType,
        userType: UserAccountType,
        screenType: SessionScreenType,
        position: SessionPosition,
        enumerationNumber: Int?
    ) {
        // The symbol is built before the screen type is checked, so it is created even when the
        // event is then ignored.
        val symbol = SessionInteractionSymbol(
            id,
            type,
            userType,
            position.toPointF(),
            enumerationNumber)

        // Only symbols for the seeker screen are shown; any other screen type is dropped.
        when (screenType) {
            SessionScreenType.SEEKER -> seekerInteractionsView.post {
                // setup binds the symbol to the view before processSymbolShow runs on it.
                symbol.setup(seekerInteractionsView)
                seekerInteractionsView.processSymbolShow(symbol, true)
            }
            else -> {}
        }
    }

    override fun onSymbolAddReceived(
        id: String,
        type: SessionSymbolType,
        userType: UserAccountType,
        screenType: SessionScreenType,
        position: SessionPosition,
        enumerationNumber: Int?
    ) {
        val symbol = SessionInteractionSymbol(
            id,
            type,
            userType,
            position.toPointF(),
            enumerationNumber)

        // Only snapshot additions are applied; they are queued through seekerInteractionsView but
        // set up on and shown in the snapshot view.
        when (screenType) {
            SessionScreenType.SNAPSHOT -> seekerInteractionsView.post {
                symbol.setup(snapshotInteractionsView)
                snapshotInteractionsView.processSymbolShow(symbol, true)
            }
            else -> {}
        }
    }

    override fun onSymbolRemoveReceived(
        id: String,
        type: SessionSymbolType,
        userType: UserAccountType,
        screenType: SessionScreenType,
        position: SessionPosition,
        enumerationNumber: Int?
    ) {
        val symbol = SessionInteractionSymbol(
            id,
            type,
            userType,
            position.toPointF(),
            enumerationNumber)

        // Only snapshot removals are applied; the rebuilt symbol is set up on the snapshot view
        // before it goes to processSymbolRemove.
        when (screenType) {
            SessionScreenType.SNAPSHOT -> seekerInteractionsView.post {
                symbol.setup(snapshotInteractionsView)
                snapshotInteractionsView.processSymbolRemove(symbol)
            }
            else -> {}
        }
    }

    override fun onDrawLineReceived(type: SessionDrawLineType, screenType: SessionScreenType, positions: List<SessionPosition>) {
        // Unlike the symbol handlers, lines are applied at once without post, and every received
        // line is drawn as the helper's.
        when (screenType) {
            SessionScreenType.SEEKER -> seekerInteractionsView.processLine(type, UserAccountType.HELPER, positions)
            SessionScreenType.SNAPSHOT -> snapshotInteractionsView.processLine(type, UserAccountType.HELPER, positions)
            else -> {}
        }
    }

    //endregion

}
