/*
 * Shows a plain string as a section label: Create inflates the section layout into a new cell, and
 * each setup call passes section and row to ACell before writing the string into the label.
 */
package com.ixvitec.app.seeker.ui.common.recycler.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class SectionCell(nav: NavActivity, itemView: View)
	: ACell<String>(nav, itemView) {
	/**
	 * Found on first access and then reused on every later bind.
	 */
	val title by lazy { itemView.findViewById<TextView>(R.id.cell_section_label) }
	
	override fun setup(section : Int, row : Int, item: String) {
		super.setup(section, row, item)
		title.text = item
	}
	
	companion object {
		fun Create(nav: NavActivity, parent : ViewGroup) : SectionCell {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_section, parent,
				false)
			return SectionCell(nav, view)
		}
	}
}
