package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.graphics.PointF
import android.view.ViewGroup

import com.ixvitec.app.seeker.model.extensions.storePosition
import com.ixvitec.app.seeker.model.extensions.storeText
import com.ixvitec.app.seeker.ui.common.SessionImageLabel
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.extensions.getImageFittedSize
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth

import org.openapitools.client.model.TBAttachtedType
import org.openapitools.client.model.Textblock
import org.openapitools.client.model.UserProductImage
import org.threeten.bp.OffsetDateTime

/**
 * Keeps items as one Textblock list per snapshot, and currentLabels as the views of snapshot
 * currentIndex in the same order, so currentLabels[i] shows items[currentIndex][i]. currentIndex
 * is -1 while no snapshot is shown.
 */
class SessionSnapshotLabellingModule (
        val labelsHolder: ViewGroup,
        val listener: SessionSnapshotLabellingListener? = null,
        val blockInteractionsCallback: ((shouldBlock: Boolean) -> Unit)? = null,
        val focusInteractionCallback: ((hasFocus: Boolean) -> Unit)? = null)
    : SessionSnapshotLabellingProcessor {
    var items: MutableList<MutableList<Textblock>> = mutableListOf()
    var currentLabels: MutableList<SessionImageLabel> = mutableListOf()
    var currentIndex = -1

    /////////////////////////////////////////////////////////////////////////////
    // Public
    /////////////////////////////////////////////////////////////////////////////

    fun setup(userProductImageLabels: MutableList<MutableList<Textblock>>) {
        // Keeps the caller's list itself, not a copy, so edits made here show up there.
        this.items = userProductImageLabels
    }

    fun resignFocus() {
        for (i in labelsHolder.childCount - 1 downTo 0) {
            val view = labelsHolder.getChildAt(i)
            (view as? SessionImageLabel)?.resignFocus()
        }
    }

    fun hasCurrentLabels(): Boolean {
        // Counts the views of the shown snapshot, not its stored items.
        return currentLabels.size > 0
    }

    /**
     * Later snapshots move down one index; the labels are cleared and no snapshot stays shown.
     */
    fun onSnapshotDelete(index: Int) {
        items.removeAt(index)
        cleanupLabels()
        currentIndex = -1
    }

    fun onSnapshotAdd() {
        // An empty label list keeps items aligned with a snapshot appended at the end.
        items.add(mutableListOf())
    }

    fun onSnapshotPrepare(index: Int) {
        // Drops the previous snapshot's views; labels for the new index appear only in
        // onSnapshotLoaded.
        cleanupLabels()
        currentIndex = index
    }

    fun onSnapshotLoaded(imageHolder: XOOImageView) {
        // Deferred with post so the fitted size is read after the image view has been laid out.
        // currentIndex is read when the runnable runs, not when it is posted; a snapshot hidden or
        // deleted in between leaves it at -1, and then no labels are shown.
        imageHolder.post(Runnable {
            if (currentIndex < 0) return@Runnable
            updateSize(imageHolder)
            for (textblock in items[currentIndex]) {
                createLabel(textblock)
            }
        })
    }

    fun onSnapshotHide() {
        cleanupLabels()
        currentIndex = -1
    }

    /**
     * Own actions notify the listener and focus the new label; with false, for a change applied
     * from elsewhere, neither happens.
     */
    fun addLabel(ownAction: Boolean = true) {
        if (ownAction)
            listener?.onSessionSnapshotLabelAdd(currentIndex)

        val textblock = Textblock()
            .userID(-1)
            .attachedType(TBAttachtedType.SNAPSHOT)
            .attachedTime(OffsetDateTime.now())
            .text("")
            .attributes("0.5;0.5")
        // Appended before the view is created so both lists keep the same index.
        items[currentIndex].add(textblock)
        createLabel(textblock, ownAction)
    }

    /**
     * Never notifies the listener but always focuses the label; attachedID is null when
     * userProductImage is null.
     */
    fun addLabel(userId: Long, userProductImage: UserProductImage?) {
        val textblock = Textblock()
                .userID(userId)
                .attachedType(TBAttachtedType.PRODUCTIMAGE)
                .attachedID(userProductImage?.id)
                .attachedTime(OffsetDateTime.now())
                .text("")
                .attributes("0.5;0.5")
        items[currentIndex].add(textblock)
        createLabel(textblock, true)
    }

    /////////////////////////////////////////////////////////////////////////////
    // Interactions
    /////////////////////////////////////////////////////////////////////////////

    //region override fun onSessionSnapshotLabelAdded(snapshotIndex: Int)
    override fun onSessionSnapshotLabelAdded(snapshotIndex: Int) {
        addLabel(false)
    }
    //endregion override fun onSessionSnapshotLabelAdded(snapshotIndex: Int)

    //region override fun onSessionSnapshotLabelRemoved(snapshotIndex: Int, labelIndex: Int)
    override fun onSessionSnapshotLabelRemoved(snapshotIndex: Int, labelIndex: Int) {
        // currentLabels belongs to currentIndex, so this assumes snapshotIndex is the snapshot
        // being shown.
        val label = currentLabels[labelIndex]
        labelsHolder.removeView(label)
        items[snapshotIndex].removeAt(labelIndex)
        currentLabels.removeAt(labelIndex)
        // Releases the block set in onSessionSnapshotLabelInteractionStarted.
        blockInteractionsCallback?.invoke(false)
    }
    //endregion override fun onSessionSnapshotLabelRemoved(snapshotIndex: Int, labelIndex: Int)

    //region override fun onSessionSnapshotLabelUpdated(snapshotIndex: Int, labelIndex: Int, newText: String)
    override fun onSessionSnapshotLabelUpdated(
            snapshotIndex: Int,
            labelIndex: Int,
            newText: String) {
        // Same assumption on snapshotIndex as for removal.
        items[snapshotIndex][labelIndex].storeText(newText)
        currentLabels[labelIndex].updateText(newText)
        blockInteractionsCallback?.invoke(false)
    }
    //endregion override fun onSessionSnapshotLabelUpdated(snapshotIndex: Int, labelIndex: Int, newText: String)

    //region override fun onSessionSnapshotLabelMoved(snapshotIndex: Int, labelIndex: Int, newPosition: PointF)
    override fun onSessionSnapshotLabelMoved(
            snapshotIndex: Int,
            labelIndex: Int,
            newPosition: PointF) {
        items[snapshotIndex][labelIndex].storePosition(
                newPosition.x,
                newPosition.y)
        currentLabels[labelIndex].updatePosition(newPosition)
        blockInteractionsCallback?.invoke(false)
    }
    //endregion override fun onSessionSnapshotLabelMoved(snapshotIndex: Int, labelIndex: Int, newPosition: PointF)

    //region override fun onSessionSnapshotLabelInteractionStarted(snapshotIndex: Int, labelIndex: Int)
    override fun onSessionSnapshotLabelInteractionStarted(snapshotIndex: Int, labelIndex: Int) {
        // Stays blocked until a remove, update or move is applied.
        blockInteractionsCallback?.invoke(true)
    }
    //endregion override fun onSessionSnapshotLabelInteractionStarted(snapshotIndex: Int, labelIndex: Int)

    /////////////////////////////////////////////////////////////////////////////
    // Private
    /////////////////////////////////////////////////////////////////////////////

    //region private fun createLabel(textblock: Textblock, withFocus: Boolean)
    private fun createLabel(textblock: Textblock, withFocus: Boolean = false) {
        val context = labelsHolder.context
        val label = SessionImageLabel(context)
        label.setup(labelsHolder,
                textblock,
                ::onLabelRemove,
                ::onLabelFocus,
                ::onLabelMove,
                ::onLabelUpdate,
                ::onLabelInteractionStarted)
        // Added last, so labels line up with items only when created in items order.
        currentLabels.add(label)

        if (withFocus)
            label.clickFocus()
    }
    //endregion private fun createLabel(textblock: Textblock, withFocus: Boolean)

    //region private fun onLabelRemove(view: SessionImageLabel)
    private fun onLabelRemove(view: SessionImageLabel) {
        // Data is removed before the listener hears of it, using the index found before removal.
        val index = getLabelIndex(view)
        if (index >= 0) {
            items[currentIndex].removeAt(index)
            currentLabels.removeAt(index)
            listener?.onSessionSnapshotLabelRemove(currentIndex, index)
        }
    }
    //endregion private fun onLabelRemove(view: SessionImageLabel)

    //region private fun onLabelFocus(view: SessionImageLabel, hasFocus: Boolean)
    private fun onLabelFocus(view: SessionImageLabel, hasFocus: Boolean) {
        focusInteractionCallback?.invoke(hasFocus)
    }
    //endregion private fun onLabelFocus(view: SessionImageLabel, hasFocus: Boolean)

    //region private fun onLabelMove(view: SessionImageLabel, point: PointF)
    private fun onLabelMove(view: SessionImageLabel, point: PointF) {
        val index = getLabelIndex(view)
        if (index >= 0) {
            // The view's Textblock replaces the stored entry; the !! throws if the view has none.
            items[currentIndex][index] = view.textblock!!
            listener?.onSessionSnapshotLabelMove(currentIndex, index, point)
        }
    }
    //endregion private fun onLabelMove(view: SessionImageLabel, point: PointF)

    //region private fun onLabelUpdate(view: SessionImageLabel, text: String)
    private fun onLabelUpdate(view: SessionImageLabel, text: String) {
        val index = getLabelIndex(view)
        if (index >= 0) {
            items[currentIndex][index] = view.textblock!!
            listener?.onSessionSnapshotLabelUpdate(currentIndex, index, text)
        }
    }
    //endregion private fun onLabelUpdate(view: SessionImageLabel, text: String)

    //region private fun onLabelInteractionStarted(view: SessionImageLabel)
    private fun onLabelInteractionStarted(view: SessionImageLabel) {
        val index = getLabelIndex(view)
        if (index >= 0)
            listener?.onSessionSnapshotLabelInteractionStart(currentIndex, index)
    }
    //endregion private fun onLabelInteractionStarted(view: SessionImageLabel)

    //region private fun updateSize(imageHolder: XOOImageView)
    private fun updateSize(imageHolder: XOOImageView) {
        // Fractions are dropped: a fitted size of 1079.6 x 607.9 gives a 1079 x 607 holder.
        val imageSize = imageHolder.getImageFittedSize()
        labelsHolder.setLayoutWidth(imageSize.x.toInt())
        labelsHolder.setLayoutHeight(imageSize.y.toInt())
    }
    //endregion private fun updateSize(imageHolder: XOOImageView)

    //region private fun cleanupLabels()
    private fun cleanupLabels() {
        // Only views are dropped; items keep the data so labels can be rebuilt on the next load.
        for (label in currentLabels)
            labelsHolder.removeView(label)
        currentLabels.clear()
    }
    //endregion private fun cleanupLabels()

    //region private fun getLabelIndex(view: SessionImageLabel): Int
    private fun getLabelIndex(view: SessionImageLabel): Int {
        // Linear search by attachedTime; -1 means no match, and callers then do nothing.
        for (i in 0 until items[currentIndex].size) {
            val attachedTime = items[currentIndex][i].attachedTime
            if (attachedTime == view.textblock!!.attachedTime) {
                return i
            }
        }

        return -1
    }
    //endregion private fun getLabelIndex(view: SessionImageLabel): Int
}
