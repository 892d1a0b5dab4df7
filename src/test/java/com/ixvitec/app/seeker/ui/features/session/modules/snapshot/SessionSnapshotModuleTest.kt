/*
 * Tests the snapshot strip and the labels on an open snapshot, driven both by seeker taps and by
 * SNAPSHOT messages sent as the helper. Every seeker step is checked twice: in the views shown,
 * and in the SNAPSHOT messages the helper received, read as pairs of type and index or as
 * labelling data. Slots count from zero, there are four of them, and a snapshot opens only once
 * the helper has reported it DOWNLOADED.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.children
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.SessionImageLabel
import com.ixvitec.app.seeker.ui.features.session.CallTest
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionSnapshotLabellingData
import org.openapitools.client.model.SessionSnapshotLabellingType.*
import org.openapitools.client.model.SessionSnapshotType.*

class SessionSnapshotModuleTest : CallTest() {
    @Test fun takeShowDeleteAndLimit() {
        val activity = acceptedCall()
        // The first snapshot gets index 0 and sends TAKE and then UPLOADED.
        assertEquals(0, activity.takeSnapshot())
        assertEquals(listOf(TAKE to 0, UPLOADED to 0), snapshots())
        // The id in the UPLOADED message is the file name, and the backend must list exactly that
        // one for the session.
        val filename = sent(SessionMessageType.SNAPSHOT).last().snapshotData!!.id
        assertEquals(listOf(filename), backend.sessions.single { it.id == call.id }.imageFilenames)
        val spinner = activity.slot(0).findViewById<View>(R.id.cell_sessionsnapshot_spinner)
        // The slot's spinner stays until the helper reports the download.
        assertTrue(activity.slot(0).isShown && spinner.isShown)

        // It opens once the helper has it.
        tap(activity.slot(0))
        assertFalse(activity.selectedSnapshotContainerView.isShown)
        snapshot(DOWNLOADED, 0)
        assertFalse(spinner.isShown)
        tap(activity.slot(0))
        assertTrue(activity.selectedSnapshotContainerView.isShown && activity.labellingButton.isShown && activity.closeSnapshotButton.isShown)
        assertFalse(activity.takeSnapshotButton.isShown)
        tap(activity.closeSnapshotButton)
        assertFalse(activity.selectedSnapshotContainerView.isShown)
        snapshot(SHOW, 0)
        assertTrue(activity.selectedSnapshotContainerView.isShown)
        snapshot(EXIT, -1)
        assertFalse(activity.selectedSnapshotContainerView.isShown)
        // Only the seeker's own open and close were sent, as SHOW 0 and EXIT -1: neither the tap
        // before the download nor the helper's SHOW and EXIT sent anything back.
        assertEquals(listOf(SHOW to 0, EXIT to -1), snapshots().drop(2))
        // The helper's SHOW and EXIT in one frame: closed before its labels were laid out.
        snapshot(SHOW, 0, millis = 0)
        snapshot(EXIT, -1)
        assertFalse(activity.selectedSnapshotContainerView.isShown)

        // At most four; deleting one frees a slot.
        repeat(3) { assertEquals(it + 1, activity.takeSnapshot()) }
        assertFalse(activity.takeSnapshotButton.isShown)
        // A helper DELETE of index 3 hides that slot and brings the take button back.
        snapshot(DELETE, 3)
        assertFalse(activity.slot(3).isShown)
        assertTrue(activity.takeSnapshotButton.isShown)
        // The slot's own delete button sends DELETE 0, and the two remaining snapshots fill slots
        // 0 and 1, leaving 2 and 3 hidden.
        tap(activity.slot(0).findViewById(R.id.cell_sessionsnapshot_button_delete))
        assertEquals(DELETE to 0, snapshots().last())
        assertEquals(listOf(true, true, false, false), (0..3).map { activity.slot(it).isShown })
    }

    @Test fun labelsBothWays() {
        val activity = acceptedCall()
        activity.takeSnapshot()
        snapshot(DOWNLOADED, 0)
        tap(activity.slot(0))
        val holder = activity.selectedSnapshotInteractionView
        // Labels are the SessionImageLabel children of the interaction view over the open
        // snapshot.
        fun labels() = holder.children.filterIsInstance<SessionImageLabel>().toList()

        tap(activity.labellingButton)
        val label = labels().single()
        val input = label.findViewById<EditText>(R.id.view_sessionimagelabel_input)
        input.setText("Power button")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // These coordinates are in the label's own pixels, always at y 10.
        fun touch(action: Int, x: Float) = label.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Dragging by a quarter of the holder's width sends MOVE; the expected newPositionX of
        // 0.75 is 0.5 plus that quarter.
        touch(MotionEvent.ACTION_MOVE, 10f + holder.width / 4f)
        touch(MotionEvent.ACTION_UP, 10f + holder.width / 4f)
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_UP, 0f)
        tap(label.findViewById(R.id.view_sessionimagelabel_button_remove))
        assertTrue(labels().isEmpty())
        val sent = sent(SessionMessageType.SNAPSHOT).mapNotNull { it.snapshotData!!.labelling }
        // Seven labelling messages in this order: the seeker's ADD carries index -1, and every
        // later message carries index 0.
        assertEquals(listOf(ADD to -1, INTERACTIONSTART to 0, UPDATE to 0, INTERACTIONSTART to 0, MOVE to 0, INTERACTIONSTART to 0, REMOVE to 0),
            sent.map { it.type to it.index })
        // sent[2] is the UPDATE with the typed text, and sent[4] is the MOVE.
        assertEquals("Power button", sent[2].newText)
        assertEquals(0.75, sent[4].newPositionX!!, 0.01)

        // Every helper labelling message here goes to snapshot 0 with label index 0.
        fun labelling(l: SessionSnapshotLabellingData) = snapshot(LABELLING, 0, l.index(0))
        labelling(SessionSnapshotLabellingData().type(ADD))
        val helperLabel = labels().single()
        labelling(SessionSnapshotLabellingData().type(INTERACTIONSTART))
        // Between the helper's INTERACTIONSTART and its UPDATE, the close button is disabled.
        assertFalse(activity.closeSnapshotButton.isEnabled)
        labelling(SessionSnapshotLabellingData().type(UPDATE).newText("Cable"))
        assertTrue(activity.closeSnapshotButton.isEnabled)
        assertEquals("Cable", helperLabel.findViewById<EditText>(R.id.view_sessionimagelabel_input).text.toString())
        labelling(SessionSnapshotLabellingData().type(MOVE).newPositionX(0.25).newPositionY(0.5))
        // MOVE to 0.25 puts the label's centre at a quarter of the holder's width, within one
        // pixel.
        assertEquals(holder.width * 0.25f, helperLabel.x + helperLabel.width / 2f, 1f)
        labelling(SessionSnapshotLabellingData().type(REMOVE))
        assertTrue(labels().isEmpty())
    }
}
