/*
 * Adapter over one flat items list: each position binds items[position] into a cell from
 * createCell, always as section 0, and can wire a click that reports the item and its row.
 */
package com.ixvitec.app.seeker.ui.common.recycler.adapters

import android.app.Activity
import android.view.ViewGroup

import com.ixvitec.app.seeker.ui.common.recycler.ACell

abstract class AItemsRecyclerViewAdapter<TypeItem>(
    protected val activity: Activity,
    private val clickCallback: ((TypeItem, Int) -> Unit)? = null,
) : ARecyclerViewAdapter<ACell<TypeItem>>() {
    /**
     * A newly assigned list reaches the view only after reload or another notify call.
     */
    var items: List<TypeItem> = mutableListOf()

    abstract fun createCell(parent: ViewGroup, viewType: Int): ACell<TypeItem>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createCell(parent, viewType)

    override fun onBindViewHolder(holderItem: ACell<TypeItem>, position: Int) = setup(position, items[position], holderItem)

    open fun setup(row: Int, item: TypeItem, holder: ACell<TypeItem>) {
        holder.setup(0, row, item)
        clickCallback?.let { cb -> holder.itemView.setOnClickListener { cb(item, row) } }
    }

    override fun getItemCount() = items.size
}
