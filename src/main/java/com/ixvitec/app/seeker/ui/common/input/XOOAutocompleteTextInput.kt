/*
 * Text field with a suggestion dropdown that hands finished input to textInputActionCallback and
 * then clears itself. Input is delivered in one of two ways: a picked suggestion is passed as it
 * stands, and an editor action such as Done, Send, Next or Enter passes the typed text
 * capitalized, skipping it if blank. The wiring is done in initTextInput, which the one-argument
 * constructor calls and which onFinishInflate calls for inflated views. setupAutocompleteList
 * supplies the suggestions.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.ixvitec.app.seeker.R

open class XOOAutocompleteTextInput : AppCompatAutoCompleteTextView ,AdapterView.OnItemClickListener {
    var textInputActionCallback: ((input: String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initTextInput()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initTextInput()
    }

    override fun performClick(): Boolean {
        // Gives a haptic tick on every click, even when the view or the system has haptic feedback
        // turned off.
        this.performHapticFeedback(
            /* feedbackConstant = */ HapticFeedbackConstants.VIRTUAL_KEY,
            /* flags = */ HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        return super.performClick()
    }

    open fun initTextInput() {
        this.onItemClickListener = this

        setOnEditorActionListener{v: TextView, actionId: Int, keyEvent: KeyEvent? -> this.textEditorActionListener(v, actionId, keyEvent)}
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
        // The adapter built by setupAutocompleteList holds strings, so the cast fits it.
        val item = (this.adapter.getItem(position)) as String
        // If we have a callback, pass through the text input info
        if(this.textInputActionCallback != null) this.textInputActionCallback!!(item)
        // The picked item is not kept as the field's text; clearing leaves the field ready for the
        // next entry.
        this.setText("", BufferType.EDITABLE)
    }

    public fun setupAutocompleteList(values: List<String>) {
        this.setAdapter(
            ArrayAdapter(
                this.context,
                R.layout.xoo_autocompletetextinput_item,
                values.toTypedArray()
            )
        )
    }

    // When our editor completes the action
    protected open fun textEditorActionListener(v: TextView?, actionId: Int, keyEvent: KeyEvent?):Boolean {
        // If the action ID was what we're looking for (or there is no key)
        if (actionId == EditorInfo.IME_ACTION_DONE||actionId == EditorInfo.IME_ACTION_SEND||actionId == EditorInfo.IME_ACTION_NEXT||keyEvent == null||keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
            // A null keyEvent also passes the check, so any action id submits when no key event
            // comes with it; capitalize() raises only the first character, e.g. "milk bread"
            // becomes "Milk bread".
            val inputString = this.text.toString()
            if (inputString.isNotBlank()) {
                // If we have a callback, pass through the text input info
                if(this.textInputActionCallback != null) this.textInputActionCallback!!(inputString.capitalize())
            }
            // The field is cleared even when the input was blank, and returning true reports the
            // action as handled.
            this.setText("", BufferType.EDITABLE)
            // Return successful
            return true
        }
        // Return unsuccessful
        return false
    }
}
