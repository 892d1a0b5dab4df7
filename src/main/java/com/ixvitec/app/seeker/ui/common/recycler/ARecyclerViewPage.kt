/*
 * Page that shows an adapter's rows in a vertical list, an empty-state view or label when there
 * are none, and section buttons styled by the selected index. commonInit creates the adapter
 * through itemsAdapter and attaches it. refreshUI then reloads it and updates the empty state and
 * buttons from the new count.
 */
package com.ixvitec.app.seeker.ui.common.recycler

import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.navigation.APage

abstract class ARecyclerViewPage : APage() {
    abstract val recyclerView: RecyclerView?
    open val noContentLabel: TextView? get() = null
    open val noContentView: View? get() = null

    abstract fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder>

    protected open val recyclerViewSectionSelected: Int get() = 0

    protected open val recyclerViewSectionButtons: List<XOOButton> get() = emptyList()
    protected open val recyclerViewSectionButtonTexts: List<String> get() = emptyList()

    /**
     * Built once by createAdapter on first access, so the same instance serves every later
     * refresh.
     */
    protected val itemsAdapter: ARecyclerViewAdapter<RecyclerView.ViewHolder> by lazy { createAdapter() }

    override fun commonInit() {
        super.commonInit()
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = itemsAdapter
    }

    override fun refreshUI() : Boolean{
        // If the base page declines to refresh, nothing here is reloaded.
        if(!super.refreshUI())
            return false

        itemsAdapter.reload()
        refreshNoContent()
        updateRecyclerViewSectionButtons()
        return true
    }

    protected fun refreshNoContent() {
        // For section adapters the count includes header rows, so this shows only when no section
        // is counted.
        noContentView?.changeVisibility(itemsAdapter.itemCount == 0)
        val label = noContentLabel
        if (label != null) {
            if (itemsAdapter.itemCount == 0) {
                label.changeVisibility(true)
                label.text = itemsAdapter.getNoContentMessage()
            } else
                label.changeVisibility(false)
        }
    }

    protected fun updateRecyclerViewSectionButtons() {
        val selected = recyclerViewSectionSelected
        val buttons = recyclerViewSectionButtons
        val texts = recyclerViewSectionButtonTexts
        // Texts need an entry for each button; the selected index gets underlined bold text in the
        // primary color, and the rest plain gray.
        for (i in buttons.indices) {
            buttons[i].text = if (i == selected) Html.fromHtml("<u><b>${texts[i]}</b></u>") else texts[i]
            buttons[i].setTextColor(resources.getColor(if (i == selected) R.color.primary else R.color.gray, null))
        }
    }
}
