/*
 * Drives a row of snapshot thumbnails: setup() builds the slots once, and every method that
 * changes items or the selection then redraws all slots through updateUI. Slot listeners pass slot
 * positions, which are item indices, to the owner's callbacks, and the owner hands them back to
 * the update and remove methods. The selection index outlives removals and hiding, so it can be
 * shown again later.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionSymbol

/**
 * Item i is shown by the i-th slot of the container; setup() fills the container with
 * MAX_COUNT slots, which is also the capacity. The selection (-1 = none) is kept apart from
 * whether it is shown, because the module shows the selection again after every removal.
 */
class SessionSnapshotsAdapter(
    val activity: Activity,
    val snapshotsContainerView: LinearLayout,
    val selectCallback: (index: Int) -> Unit,
    val saveCallback: (index: Int) -> Unit,
    val deleteCallback: (index: Int) -> Unit
) {
    companion object {
        const val MAX_COUNT = 4
    }

    val items: MutableList<SessionSnapshot> = mutableListOf()
    private var selectedIndex = -1
    private var isShowingSelected = false

    fun setup() {
        snapshotsContainerView.removeAllViews()
        // Each listener keeps the slot's position rather than an item, so after a removal the slot
        // reports the index of whichever item shifted into it.
        repeat(MAX_COUNT) { index ->
            val slot = LayoutInflater.from(activity).inflate(R.layout.cell_sessionsnapshot, snapshotsContainerView, false)
            slot.setOnClickListener { selectCallback(index) }
            slot.findViewById<View>(R.id.cell_sessionsnapshot_button_save).setOnClickListener { saveCallback(index) }
            slot.findViewById<View>(R.id.cell_sessionsnapshot_button_delete).setOnClickListener { deleteCallback(index) }
            snapshotsContainerView.addView(slot)
        }
        updateUI()
    }

    fun addSnapshot(snapshot: SessionSnapshot): Int {
        items.add(snapshot)
        updateUI()
        // The returned index is also the slot that shows the new item.
        return items.size - 1
    }

    // Uploads and downloads finish later, when the snapshot may be gone already.
    fun updateSnapshotFilename(index: Int, filename: String) {
        // No redraw, since no slot shows the filename.
        items.getOrNull(index)?.filename = filename
    }

    fun updateSnapshotImage(index: Int, image: Bitmap) {
        items.getOrNull(index)?.apply { this.image = image; isLoading = false }
        updateUI()
    }

    fun markSnapshotLoaded(index: Int) {
        items.getOrNull(index)?.isLoading = false
        updateUI()
    }

    fun isSnapshotLoading(index: Int): Boolean = items[index].isLoading

    fun isMaxCount(): Boolean = items.size >= snapshotsContainerView.childCount

    fun getPendingSnapshotView(): View = snapshotsContainerView.getChildAt(items.size - 1)

    /**
     * While items remain, the selection stays on one of them, preferably one with an image.
     */
    fun removeSnapshot(index: Int) {
        items.removeAt(index)
        // Later items shift down, so a selection after the removed item moves with it: with 2
        // selected, removing 0 leaves it at 1.
        if (selectedIndex > index) selectedIndex--
        if (selectedIndex !in items.indices || items[selectedIndex].image == null) {
            // When the selected item itself was removed, the index now points at its successor:
            // with A, B, C, B selected and removed, C at 1 stays selected if it has an image, else
            // the first item with an image, else the last item, or -1 when empty.
            val withImage = items.indexOfFirst { it.image != null }
            selectedIndex = if (withImage >= 0) withImage else items.size - 1
        }
        // With no items there is nothing to highlight.
        if (items.isEmpty()) isShowingSelected = false
        updateUI()
    }

    fun hasNoItems(): Boolean = items.isEmpty()

    fun isShowingSelectedSnapshot(): Boolean = isShowingSelected

    fun setSelectedSnapshot(index: Int) {
        selectedIndex = index
        isShowingSelected = index >= 0
        updateUI()
    }

    fun getSelectedSnapshot(): Int = selectedIndex

    fun updatePreviouslySelectedSnapshot(symbols: List<SessionInteractionSymbol>) {
        items.getOrNull(selectedIndex)?.symbols = symbols
        // Only the highlight goes; the index stays for later calls.
        isShowingSelected = false
        updateUI()
    }

    fun updateSelectedSnapshot(): SessionSnapshot {
        updateUI()
        // Throws when nothing is selected (-1).
        return items[selectedIndex]
    }

    private fun updateUI() {
        for (index in 0 until snapshotsContainerView.childCount) {
            val slot = snapshotsContainerView.getChildAt(index)
            val snapshot = items.getOrNull(index)
            // Slots past the last item are hidden, so items fill the row from the left.
            slot.changeVisibility(snapshot != null)
            if (snapshot == null) continue

            slot.findViewById<ImageView>(R.id.cell_sessionsnapshot_image).setImageBitmap(snapshot.image)
            // While loading, the spinner takes the place of the save and delete buttons.
            slot.findViewById<View>(R.id.cell_sessionsnapshot_spinner).changeVisibility(snapshot.isLoading)
            slot.findViewById<View>(R.id.cell_sessionsnapshot_button_save).changeVisibility(!snapshot.isLoading)
            slot.findViewById<View>(R.id.cell_sessionsnapshot_button_delete).changeVisibility(!snapshot.isLoading)
            // Green marks the selection only while it is shown.
            slot.setBackgroundResource(
                if (isShowingSelected && index == selectedIndex) R.drawable.shape_rectangle_round_green
                else R.drawable.shape_rectangle_round_black
            )
        }
    }
}
