/*
 * Callbacks for the snapshot lifecycle. Every event except exit names a snapshot index, and an
 * upload also passes a filename.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

interface SessionSnapshotListener {
    fun onSnapshotTake(index: Int)
    fun onSnapshotDelete(index: Int)
    fun onSnapshotShow(index: Int)
    fun onSnapshotExit()
    fun onSnapshotUploaded(index: Int, filename: String)
    fun onSnapshotDownloaded(index: Int)
}
