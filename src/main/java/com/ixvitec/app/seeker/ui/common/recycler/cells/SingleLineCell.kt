/*
 * Binds one string to a single label and can add a click handler. Either setup overload passes the
 * position to ACell and writes the text. Only when a callback is given does it set an item click
 * listener, which reports the position captured at bind time.
 */
package com.ixvitec.app.seeker.ui.common.recycler.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class SingleLineCell(nav: NavActivity, itemView: View)
	: ACell<String>(nav, itemView) {
	val title by lazy { itemView.findViewById<TextView>(R.id.cell_singleline_label) }
	
	/**
	 * Section is fixed at 0 here, and the callback receives only the row.
	 */
	fun setup(row: Int, item: String, clickCallback: ((row : Int) -> (Unit))? = null) {
		super.setup(0, row, item)
		title.text = item
		if (clickCallback != null)
			itemView.setOnClickListener {
				clickCallback(row)
			}
	}
	
	fun setup(section: Int, row: Int, item: String,
	          clickCallback: ((section: Int, row: Int) -> (Unit))? = null) {
		super.setup(section, row, item)
		title.text = item
		if (clickCallback != null)
			itemView.setOnClickListener {
				clickCallback(section, row)
			}
	}
	
	companion object {
		fun Create(nav: NavActivity, parent : ViewGroup) : SingleLineCell {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_singleline, parent,
				false)
			return SingleLineCell(nav, view)
		}
	}
}
