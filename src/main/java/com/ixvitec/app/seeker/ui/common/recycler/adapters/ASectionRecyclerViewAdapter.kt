/*
 * Flattens sections into one list, where each section is a header row followed by its rows.
 * getPositionInSection maps a flat position to a section and row, with row -1 for the header. View
 * type, cell creation and binding all go through it, building SectionCell headers and passing
 * other rows to createCell and setupCell.
 */
package com.ixvitec.app.seeker.ui.common.recycler.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvitec.app.seeker.ui.common.recycler.cells.SectionCell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

abstract class ASectionRecyclerViewAdapter(
    protected val nav: NavActivity,
    private val clickCallback: ((Int, Int) -> Unit)? = null,
) : ARecyclerViewAdapter<RecyclerView.ViewHolder>() {

    abstract fun getNumberOfRowsInSection(section: Int): Int
    abstract val numberOfSections: Int

    abstract fun createCell(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun getSectionTitle(section: Int): String

    abstract fun setupCell(section: Int, row: Int, cell: RecyclerView.ViewHolder)

    protected fun setupSectionCell(section: Int, cell: RecyclerView.ViewHolder) {
        val sectionTitle = getSectionTitle(section)
        (cell as SectionCell).setup(section, -1, sectionTitle)
    }

    /**
     * When only headers are counted, there are no content rows.
     */
    override fun hasNoItems() = itemCount <= numberOfSections

    override fun getItemViewType(position: Int): Int {
        val index = getPositionInSection(position)
        // Headers use view type -1; other rows use their section index as view type, so createCell
        // receives the section.
        return if (index.second == -1) -1 else index.first
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -1) SectionCell.Create(nav, parent) else createCell(parent, viewType)
    }

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val (section, row) = getPositionInSection(position)
        if (row == -1) {
            setupSectionCell(section, holderItem)
        } else {
            clickCallback?.let { cb -> holderItem.itemView.setOnClickListener { cb(section, row) } }
            setupCell(section, row, holderItem)
        }
    }

    override fun getItemCount(): Int {
        var count = 0
        for (i in 0..(numberOfSections - 1)) {
            val rowCount = getNumberOfRowsInSection(i)
            count += (rowCount + 1) // su number of rows mas uno por la seccion
        }
        return count
    }

    protected fun getPositionInSection(position: Int): Pair<Int, Int> {
        var p = position
        for (section in 0..(numberOfSections - 1)) {
            val rowCount = getNumberOfRowsInSection(section)
            // Example with row counts 2 and 3: position 3 fails 3 <= 2, drops to 0 and gives (1,
            // -1), the second header, while position 4 gives (1, 0). Position 0 is always section
            // 0's header when a section exists.
            if (p <= rowCount) {
                return Pair(section, p - 1) // En esta seccion, -1 es el header
            }
            p -= (rowCount + 1)
        }
        return Pair(-1, -1)
    }
}
