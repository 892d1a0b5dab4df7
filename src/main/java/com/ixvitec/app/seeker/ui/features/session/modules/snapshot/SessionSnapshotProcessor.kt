/*
 * Declares the same snapshot lifecycle events as SessionSnapshotListener, as a separate interface
 * with identical signatures.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

interface SessionSnapshotProcessor {
    fun onSnapshotTake(index: Int)
    fun onSnapshotDelete(index: Int)
    fun onSnapshotShow(index: Int)
    fun onSnapshotExit()
    fun onSnapshotUploaded(index: Int, filename: String)
    fun onSnapshotDownloaded(index: Int)
}
