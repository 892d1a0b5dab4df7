/*
 * Adds a vertical list to the popup: subclasses supply the RecyclerView and the adapter factory,
 * and after the base popup wires its taps and starts sliding in, the list gets a
 * LinearLayoutManager and the adapter.
 */
package com.ixvitec.app.seeker.ui.popups

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter

/**
 * A popup holding one list; the adapter is created once and attached in commonInit.
 */
abstract class ARecyclerPopupPage : APopupPage() {

    abstract fun getRecyclerView(): RecyclerView

    abstract fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder>

    /**
     * Lazy, so every access returns the same instance.
     */
    protected val itemAdapter: ARecyclerViewAdapter<RecyclerView.ViewHolder> by lazy { createAdapter() }

    override fun commonInit() {
        super.commonInit()
        getRecyclerView().layoutManager = LinearLayoutManager(activity)
        getRecyclerView().adapter = itemAdapter
    }
}
