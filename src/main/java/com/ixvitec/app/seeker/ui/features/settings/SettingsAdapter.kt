/*
 * Builds a three-section settings list of (ViewType, label) pairs and binds each row to either a
 * toggle cell or a single-line cell. reload fills the section lists and then hands off to the base
 * adapter. getItemViewType turns a flat position into the item's ViewType ordinal, createCell
 * picks the cell class from that ordinal, and setupCell casts the cell back by the same type.
 * Cells report taps and toggles through the constructor callbacks as (section, row), so the order
 * of items in reload decides what the page does for each row.
 */
package com.ixvitec.app.seeker.ui.features.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ASectionItemsAdapter
import com.ixvitec.app.seeker.ui.common.recycler.cells.SingleLineCell
import com.ixvitec.app.seeker.ui.common.recycler.cells.ToggleCell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

/**
 * clickCallback gets (section, row) for a tap, toggleCallback also gets the new switch state, and
 * getToggleSetting is queried for a row's current state each time a toggle cell is bound.
 */
class SettingsAdapter(
    nav: NavActivity,
    private val clickCallback: (Int, Int) -> Unit,
    private val toggleCallback: (Int, Int, Boolean) -> Unit,
    private val getToggleSetting: (Int, Int) -> Boolean,
) : ASectionItemsAdapter<Pair<SettingsAdapter.ViewType, String>>(nav, null) {

    /**
     * The ordinal doubles as the RecyclerView view type integer (Toggle is 0, Standard is 1),
     * which keeps it apart from the -1 used for section headers.
     */
    enum class ViewType {
        Toggle, Standard
    }

    /**
     * getSectionTitle indexes this list by section number, so it needs one entry for each section
     * list that reload adds (three here); a higher section index would throw.
     */
    private val settingsTitles = listOf(
        "",
        nav.getString(R.string.settings_info),
        nav.getString(R.string.settings_account),
    )

    override fun getSectionTitle(section: Int): String {
        return settingsTitles[section]
    }

    override fun reload() {
        // Clearing first lets reload run more than once without stacking duplicate sections.
        items.clear()
        items.add(mutableListOf(
            Pair(ViewType.Standard, nav.getString(R.string.settings_rate)),
        ))
        items.add(mutableListOf(
            Pair(ViewType.Standard, nav.getString(R.string.settings_terms)),
            Pair(ViewType.Standard, nav.getString(R.string.settings_policy)),
            Pair(ViewType.Standard, nav.getString(R.string.settings_legal)),
        ))
        items.add(mutableListOf(
            Pair(ViewType.Standard, nav.getString(R.string.settings_changepassword)),
            Pair(ViewType.Standard, nav.getString(R.string.settings_logout)),
        ))
        super.reload()
    }

    override fun getItemViewType(position: Int): Int {
        val index = getPositionInSection(position)
        // Returns view type -1 here. The base adapter's onCreateViewHolder makes a SectionCell for
        // it, so createCell never sees it.
        if (index.second == -1) {
            return -1
        }
        // For example, a position that resolves to (1, 2) reads the third item of the second
        // section, the legal entry, and returns Standard's ordinal, 1.
        val (item, _) = items[index.first][index.second]
        return item.ordinal
    }

    override fun createCell(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every view type other than Toggle's ordinal gets a SingleLineCell, which is the class
        // the Standard branch of setupCell casts to.
        return when(viewType) {
            ViewType.Toggle.ordinal -> {
                ToggleCell.Create(nav, parent)
            }
            else -> {
                SingleLineCell.Create(nav, parent)
            }
        }
    }

    override fun setupCell(
        section: Int,
        row: Int,
        cell: ACell<Pair<ViewType, String>>,
        item: Pair<ViewType, String>
    ) {
        val (type, name) = item
        // The casts hold because createCell built the cell from this same item's ViewType; a cell
        // of the other class would raise ClassCastException.
        when(type) {
            ViewType.Toggle -> {
                setupCell(section, row, cell as ToggleCell, name)
            }
            else -> {
                setupCell(section, row, cell as SingleLineCell, name)
            }
        }
    }

    private fun setupCell(section: Int, row: Int, cell: ToggleCell, item: String) {
        // The toggle state is read fresh on every bind, so a recycled cell shows the value for its
        // new row rather than its previous one.
        cell.setup(section, row, item, getToggleSetting(section, row), toggleCallback)
    }

    private fun setupCell(section: Int, row: Int, cell: SingleLineCell, item: String) {
        cell.setup(section, row, item, clickCallback)
    }
}
