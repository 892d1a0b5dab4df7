/*
 * Text input that fetches suggestions asynchronously as the user types and shows them in a
 * dropdown under the inner edit text. Each change whose text is non-empty and differs from the
 * last requested text calls textInputEditCallback. The list in the returned future is shown only
 * if it is still relevant. Picking a suggestion fills the field and submits it as a Done action.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.thenUI
import java.util.concurrent.CompletableFuture

open class XOOAutosuggestTextInput : XOOTextInput, AdapterView.OnItemClickListener {
    var textInputEditCallback: ((input: String) -> CompletableFuture<List<String>>)? = null
    /**
     * The last text that suggestions were requested for; it prevents repeat requests and lets late
     * replies be recognised as stale.
     */
    private var currentAskingFor: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setup() {
        super.setup()
        this.editText.onItemClickListener = this
    }

    override fun onEditTextChanged() {
        super.onEditTextChanged()
        val inputString = this.getInput()
        // If we have a callback, pass through the text input info
        if(inputString.isNotEmpty() && this.textInputEditCallback != null && inputString != this.currentAskingFor) {
            this.currentAskingFor = inputString
            this.textInputEditCallback!!(inputString).thenUI {
                // Suggestions show only if the field still has focus, still holds that text and no
                // newer text was asked for since.
                if(this.editText.hasFocus() && inputString == this.currentAskingFor && inputString == this.getInput()) this.setupAutosuggestList(
                    it
                )
            }.catchXOOError()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
        val item = (this.editText.adapter.getItem(position)) as String
        this.editText.setText(item, TextView.BufferType.EDITABLE)
        // Reuses the editor-action handler with Done and no key event, as if the user had pressed
        // Done after typing the item.
        this.onEditTextEditorAction(this.editText, EditorInfo.IME_ACTION_DONE, null)
    }

    fun setupAutosuggestList(values: List<String>) {
        this.editText.setAdapter(
            ArrayAdapter(
                this.context,
                R.layout.xoo_autocompletetextinput_item,
                values.toTypedArray()
            )
        )
        // Opened explicitly so the fetched suggestions appear without further typing.
        this.editText.showDropDown()
    }
}
