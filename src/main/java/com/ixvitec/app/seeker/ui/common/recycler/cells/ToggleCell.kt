/*
 * Binds a label and a SwitchButton state and reports toggles. Each setup sets the text, removes
 * the old listener, applies isChecked, and then attaches a new listener that forwards the captured
 * position and the new state to the callback.
 */
package com.ixvitec.app.seeker.ui.common.recycler.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.suke.widget.SwitchButton
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class ToggleCell(nav: NavActivity, itemView: View)
	: ACell<String>(nav, itemView) {
	val label by lazy {
		itemView.findViewById<TextView>(R.id.cell_toggle_label)
	}
	val switch by lazy {
		itemView.findViewById<SwitchButton>(R.id.cell_toggle_switch)
	}
	
	fun setup(row : Int, text: String, isChecked : Boolean, callback : ((row : Int, isChecked : Boolean) -> (Unit))) {
		// This overload always reports section 0 to ACell, while the callback gets only the row
		// and the new checked state.
		super.setup(0, row, text)
		label.text = text
		// The previous bind's listener is dropped before the state is applied, so neither it nor
		// this bind's callback receives the initial value.
		switch.setOnCheckedChangeListener(null)
		switch.isChecked = isChecked
		switch.setOnCheckedChangeListener { _, checked ->
			callback(row, checked)
		}
	}
	
	fun setup(section: Int, row : Int, text: String, isChecked : Boolean,
	          callback : ((section : Int, row : Int, isChecked : Boolean) -> (Unit))) {
		super.setup(section, row, text)
		label.text = text
		// Uses the same order as the row-only overload. Here the callback also receives the
		// section, so one handler can serve several sections.
		switch.setOnCheckedChangeListener(null)
		switch.isChecked = isChecked
		switch.setOnCheckedChangeListener { _, checked ->
			callback(section, row, checked)
		}
	}
	
	companion object {
		fun Create(nav: NavActivity, parent : ViewGroup) : ToggleCell {
			val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_toggle, parent,
				false)
			return ToggleCell(nav, view)
		}
	}
}
