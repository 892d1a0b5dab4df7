/*
 * Tests symbols and drawn lines on the live video and on an opened snapshot, in both directions.
 * Seeker touches must produce INTERACTION messages that reach the helper, and INTERACTION messages
 * sent as the helper must add or remove symbol views or drawn pixels. Touch positions are given as
 * fractions of the view and turned into pixels when each event is built. Messages carry the same
 * fractions, so a tap at 0.5f comes back as position 0.5. Drawn lines are checked by reading one
 * rendered pixel of the view.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.extensions.drawToBitmap
import com.ixvitec.app.seeker.ui.features.session.CallTest
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.*
import org.openapitools.client.model.SessionSymbolAction.*
import org.robolectric.annotation.GraphicsMode

/** Lines are checked in the pixels drawn, so graphics are native. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionInteractionModuleTest : CallTest() {
    /**
     * The interaction payloads the helper received, oldest first; the !! requires every
     * INTERACTION message to carry interactionData.
     */
    private fun interactions() = sent(SessionMessageType.INTERACTION).map { it.interactionData!! }

    /**
     * Scales the fractions by the view's current size, for example 0.25 on a 400-pixel-wide view
     * gives x 100, and dispatches the event straight to this view.
     */
    private fun SessionInteractionView.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * width, y * height, 0))

    /**
     * A down and an up at the same point make a tap; 100 ms of frames follow, as in tap().
     */
    private fun SessionInteractionView.tapAt(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
        play(100)
    }

    /**
     * Only direct children of type SessionInteractionSymbolView count as symbols.
     */
    private fun SessionInteractionView.symbols() = children.filterIsInstance<SessionInteractionSymbolView>().toList()

    /**
     * The interaction type is SYMBOL whenever symbol data is given and DRAWLINE otherwise, even
     * when no line is given either.
     */
    private fun interaction(screen: SessionScreenType, symbol: SessionSymbolData? = null, line: SessionDrawLineData? = null) =
        send(SessionMessage().type(SessionMessageType.INTERACTION).interactionData(SessionInteractionData().screenType(screen)
            .type(if (symbol != null) SessionInteractionType.SYMBOL else SessionInteractionType.DRAWLINE).symbolData(symbol).drawLineData(line)))

    /**
     * Every helper symbol uses the id helper-1 at the centre, so a REMOVE built here names the
     * same symbol as the ADD before it.
     */
    private fun helperSymbol(action: SessionSymbolAction, type: SessionSymbolType) = SessionSymbolData().id("helper-1").type(type)
        .userType(UserAccountType.HELPER).action(action).position(SessionPosition().x(0.5).y(0.5))

    /**
     * One line point at horizontal fraction x and height 0.9, on the seeker's screen.
     */
    private fun helperLine(type: SessionDrawLineType, x: Double) =
        interaction(SessionScreenType.SEEKER, line = SessionDrawLineData().type(type).positions(listOf(SessionPosition().x(x).y(0.9))))

    @Test fun symbolsAndLinesBothWays() {
        val activity = acceptedCall()
        tap(activity.startButton)
        val view = activity.userVideoInteractionView
        // With no tool chosen, a tap on the video produces one ARROW SHOW at the tap's fractions,
        // and the arrow is gone within 2.4 seconds.
        view.tapAt(0.5f, 0.25f)
        val arrow = interactions().single().symbolData!!
        assertEquals(listOf(SHOW, SessionSymbolType.ARROW, 0.5, 0.25), listOf(arrow.action, arrow.type, arrow.position!!.x, arrow.position!!.y))
        assertTrue(view.symbols().isNotEmpty())
        play(2400)
        assertTrue(view.symbols().isEmpty())

        tap(activity.interactionsToolboxButton)
        // The first toolbox child selects drawing: the down, move and up below give one line.
        tap(activity.interactionsToolboxContainer.getChildAt(0))
        view.touch(MotionEvent.ACTION_DOWN, 0.25f, 0.5f)
        view.touch(MotionEvent.ACTION_MOVE, 0.75f, 0.5f)
        // Only the last message is checked: it must be END, and its first two points must be the
        // down and move positions.
        view.touch(MotionEvent.ACTION_UP, 0f, 0f)
        val line = interactions().last()
        assertEquals(listOf(SessionInteractionType.DRAWLINE, SessionScreenType.SEEKER, SessionDrawLineType.END), listOf(line.type, line.screenType, line.drawLineData!!.type))
        assertEquals(listOf(0.25 to 0.5, 0.75 to 0.5), line.drawLineData!!.positions!!.take(2).map { it.x to it.y })

        interaction(SessionScreenType.SEEKER, helperSymbol(SHOW, SessionSymbolType.WARNING))
        play(1100)
        // The warning's centre must lie within one pixel of the view's horizontal middle, matching
        // its x of 0.5.
        assertEquals(view.width / 2f, view.symbols().single().let { it.x + it.width / 2f }, 1f)
        helperLine(SessionDrawLineType.START, 0.1)
        helperLine(SessionDrawLineType.ADVANCE, 0.9)
        // After START at 0.1 and ADVANCE at 0.9, both at height 0.9, the pixel at mid-width and
        // 90% of the height lies on the line and must be primaryLight.
        assertEquals(activity.getColor(R.color.primaryLight), view.drawToBitmap().getPixel(view.width / 2, (view.height * 0.9).toInt()))
        play(1200)
        assertTrue(view.symbols().isEmpty())
    }

    @Test fun symbolsOnSnapshotWithEnumeration() {
        val activity = acceptedCall()
        val enumeration = activity.interactionsToolboxContainer.getChildAt(1)
        // The enumeration tool stays hidden until a snapshot is open, and is hidden again once it
        // closes.
        assertEquals(View.GONE, enumeration.visibility)
        activity.takeSnapshot()
        // Slot 0 can only be opened after the helper reports it DOWNLOADED.
        snapshot(SessionSnapshotType.DOWNLOADED, 0)
        tap(activity.slot(0))
        tap(activity.interactionsToolboxButton)
        tap(enumeration)

        val view = activity.selectedSnapshotInteractionView
        view.tapAt(0.2f, 0.5f)
        view.tapAt(0.4f, 0.5f)
        // Removing the symbol numbered 1 frees that number, so the next tap is ADD 1 rather than
        // 3, as the expected action list shows.
        tap(view.symbols().first { it.symbol!!.enumerationNumber == 1 })
        view.tapAt(0.6f, 0.5f)
        assertEquals(listOf(ADD to 1, ADD to 2, REMOVE to 1, ADD to 1), interactions().map { it.symbolData!!.action to it.symbolData!!.enumerationNumber })
        assertTrue(interactions().all { it.screenType == SessionScreenType.SNAPSHOT && it.symbolData!!.type == SessionSymbolType.ENUMERATION })
        play(2500)
        // Unlike the arrow on the video, the numbered symbols are still there after 2.5 seconds:
        // the two remaining after the removal.
        assertEquals(2, view.symbols().size)

        // A helper ARROW is added with ADD and taken away with REMOVE of the same id, moving the
        // count from two to three and back.
        interaction(SessionScreenType.SNAPSHOT, helperSymbol(ADD, SessionSymbolType.ARROW))
        play(1100)
        assertEquals(3, view.symbols().size)
        interaction(SessionScreenType.SNAPSHOT, helperSymbol(REMOVE, SessionSymbolType.ARROW))
        play(400)
        assertEquals(2, view.symbols().size)

        tap(activity.closeSnapshotButton)
        assertEquals(View.GONE, enumeration.visibility)
        assertFalse(view.isShown)
    }
}
