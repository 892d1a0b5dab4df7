/*
 * Base adapter whose reload redraws every row via notifyDataSetChanged, with overridable hooks for
 * the empty-state message and emptiness test.
 */
package com.ixvitec.app.seeker.ui.common.recycler.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class ARecyclerViewAdapter<T : RecyclerView.ViewHolder?> : RecyclerView.Adapter<T>() {

    // Mensaje a mostrar cuando no hay items
    open fun getNoContentMessage(): String = ""

    open fun reload() {
        notifyDataSetChanged()
    }


    open fun hasNoItems(): Boolean {
        return itemCount <= 0
    }
}
