/*
 * Sectioned adapter whose rows come from items, one inner list per section, starting with a single
 * empty section. setupCell fetches the item at a section and row, attaches the click callback to
 * it, and hands it to the typed setupCell.
 */
package com.ixvitec.app.seeker.ui.common.recycler.adapters

import androidx.recyclerview.widget.RecyclerView

import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

abstract class ASectionItemsAdapter<T>(
    nav: NavActivity,
    private val clickCallback: ((T) -> Unit)?,
) : ASectionRecyclerViewAdapter(nav) {

    val items: MutableList<MutableList<T>> = mutableListOf(mutableListOf())

    abstract fun setupCell(section: Int, row: Int, cell: ACell<T>, item: T)

    /**
     * When every inner list is empty, no sections are counted, so no headers appear and itemCount
     * is 0.
     */
    override val numberOfSections get() = if (rowItemCount == 0) 0 else items.size

    override fun getNumberOfRowsInSection(section: Int) = items[section].size

    override fun setupCell(section: Int, row: Int, cell: RecyclerView.ViewHolder) {
        val item = getItemAt(section, row)
        clickCallback?.let { cb -> cell.itemView.setOnClickListener { cb(item) } }
        setupCell(section, row, cell as ACell<T>, item)
    }

    fun getItemAt(section: Int, row: Int) = items[section][row]

    private val rowItemCount get(): Int {
        var c = 0
        for (i in 0..(items.size - 1)) {
            c += items[i].size
        }
        return c
    }
}
