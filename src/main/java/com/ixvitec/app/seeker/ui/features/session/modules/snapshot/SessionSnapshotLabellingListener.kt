/*
 * SessionSnapshotLabellingModule reports the user's label edits through these callbacks.
 * snapshotIndex is the module's currentIndex, and labelIndex is a position in that snapshot's
 * textblock list.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.graphics.PointF

interface SessionSnapshotLabellingListener {
    /**
     * Fired before the new textblock is appended, so no label index exists yet.
     */
    fun onSessionSnapshotLabelAdd(snapshotIndex: Int)
    fun onSessionSnapshotLabelRemove(snapshotIndex: Int, labelIndex: Int)
    fun onSessionSnapshotLabelUpdate(snapshotIndex: Int, labelIndex: Int, newText: String)
    fun onSessionSnapshotLabelMove(snapshotIndex: Int, labelIndex: Int, newPosition: PointF)
    fun onSessionSnapshotLabelInteractionStart(snapshotIndex: Int, labelIndex: Int)
}
