/*
 * Holds an ordered list of pending snapshot futures and shows them in a fixed set of
 * StoreProductInputSnapshotView children of a LinearLayout, one child per list slot, so the child
 * count caps the list. setup must run first so that each child knows its index and the select
 * callback. Every add or remove calls updateUI to redraw the children. selectedSnapshot indexes
 * both items and the children, and -1 means no selection.
 */
package com.ixvitec.app.seeker.ui.features.store.productinput

import android.app.Activity
import android.graphics.Bitmap
import android.widget.LinearLayout
import androidx.core.view.forEachIndexed
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import java.io.File
import java.util.concurrent.CompletableFuture

class StoreProductInputSnapshotAdapter(
        val activity: Activity,
        val snapshotsContainerView: LinearLayout,
        val selectCallback: (index: Int) -> Unit
) {
    var items:MutableList<CompletableFuture<Pair<Bitmap, File>>> = mutableListOf()
    var selectedSnapshot:Int = -1

    fun hasNoItems():Boolean {
        return this.items.size == 0
    }

    fun setup() {
        snapshotsContainerView.forEachIndexed { index, child ->
            val view:StoreProductInputSnapshotView = child as StoreProductInputSnapshotView
            view.setup(index, selectCallback)
            view.changeVisibility(false)
        }
    }

    fun updateUI() {
        snapshotsContainerView.forEachIndexed { index, child ->
            val view:StoreProductInputSnapshotView = child as StoreProductInputSnapshotView
            // Child n shows items[n] and children past the list end are hidden, so removing an
            // item shifts the later snapshots one child to the left.
            if (index < this.items.size) {
                view.changeVisibility(true)
                view.setupSnapshot(items[index], selectedSnapshot == index)
            }
            else {
                view.changeVisibility(false)
            }
        }
    }

    fun isMaxCount():Boolean {
        // True once every child holds a snapshot; addSnapshot does not check this itself.
        return this.items.size == snapshotsContainerView.childCount
    }

    fun addSnapshot(snapshot:CompletableFuture<Pair<Bitmap, File>>):Int {
        this.items.add(snapshot)
        this.updateUI()
        // The returned value is the new snapshot's index, which is also the index of the child
        // that shows it.
        return this.items.size - 1
    }

    /**
     * Example: with 3 items and selectedSnapshot 2, removing any index leaves 2 items and clamps
     * the selection to 1, while removing the only item sets it to -1.
     */
    fun removeSnapshot(index:Int) {
        this.items.removeAt(index)
        // Keep the selection within the remaining items
        this.selectedSnapshot = Integer.min(this.selectedSnapshot, this.items.size - 1)
        this.updateUI()
    }

    fun isShowingSelectedSnapshot():Boolean {
        return this.selectedSnapshot >= 0
    }

    fun updatePreviouslySelectedSnapshot() {
        if (this.isShowingSelectedSnapshot()) {
            this.getSelectedView().changeSelected(false)
        }
    }

    /**
     * Needs selectedSnapshot to be a valid index, because both getSelectedView and
     * items[selectedSnapshot] use it directly.
     */
    fun updateSelectedSnapshot():CompletableFuture<Pair<Bitmap, File>> {
        this.getSelectedView().changeSelected(true)
        return this.items[this.selectedSnapshot]
    }

    fun getSelectedView():StoreProductInputSnapshotView {
        return snapshotsContainerView.getChildAt(selectedSnapshot) as StoreProductInputSnapshotView
    }
}
