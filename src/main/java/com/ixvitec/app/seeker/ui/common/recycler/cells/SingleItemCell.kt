/*
 * Shows a Triple of strings in the three labels of one row. Create inflates the single-item
 * layout. Setup then passes section and row to ACell and copies first, second and third into the
 * main title, subtitle and value labels, in that order.
 */
package com.ixvitec.app.seeker.ui.common.recycler.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class SingleItemCell(nav: NavActivity, itemView: View)
	: ACell<Triple<String, String, String>>(nav, itemView) {
	/**
	 * Each label is looked up once, on first use, and kept for the life of the cell, so a rebind
	 * does not search the view tree again.
	 */
	val mainTitleLabel by lazy { itemView.findViewById<TextView>(R.id.cell_singleitem_label_maintitle) }
	val subTitleLabel by lazy { itemView.findViewById<TextView>(R.id.cell_singleitem_label_subtitle) }
	val valueLabel by lazy { itemView.findViewById<TextView>(R.id.cell_singleitem_label_value) }
	val underline by lazy { itemView.findViewById<View>(R.id.cell_singleitem_underline) }
	
	override fun setup(section: Int, row: Int, item: Triple<String, String, String>) {
		super.setup(section, row, item)
		mainTitleLabel.text = item.first
		subTitleLabel.text = item.second
		valueLabel.text = item.third
	}
	
	companion object {
		fun Create(nav: NavActivity, parent: ViewGroup): SingleItemCell {
			// The parent supplies layout parameters, but the view is not added to it; attaching it
			// is left to the caller.
			val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_singleitem, parent,
				false)
			return SingleItemCell(nav, view)
		}
	}
}
