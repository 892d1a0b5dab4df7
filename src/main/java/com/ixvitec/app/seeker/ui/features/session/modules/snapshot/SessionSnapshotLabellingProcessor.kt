/*
 * SessionSnapshotLabellingModule implements this to apply label edits that arrive from elsewhere.
 * Removed, updated and moved each lift the interaction block that interaction-started sets.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.graphics.PointF

interface SessionSnapshotLabellingProcessor {
    /**
     * The module ignores snapshotIndex and appends to its current snapshot without notifying the
     * listener.
     */
    fun onSessionSnapshotLabelAdded(snapshotIndex: Int)
    fun onSessionSnapshotLabelRemoved(snapshotIndex: Int, labelIndex: Int)
    fun onSessionSnapshotLabelUpdated(snapshotIndex: Int, labelIndex: Int, newText: String)
    fun onSessionSnapshotLabelMoved(snapshotIndex: Int, labelIndex: Int, newPosition: PointF)
    fun onSessionSnapshotLabelInteractionStarted(snapshotIndex: Int, labelIndex: Int)
}
