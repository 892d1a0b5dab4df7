/*
 * Turns the base text input into an email field: always required, checked against an address
 * pattern, given default messages and a title, and switched to the email keyboard.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import com.ixvitec.app.seeker.R

open class XOOEmailInput : XOOTextInput
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setupAttributes(a: TypedArray)
    {
        super.setupAttributes(a)
        isRequired = true
        // Anchored, because validation accepts a match anywhere in the input.
        regexValidation = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"
        // A required message from the layout attributes, read by super first, is kept; only a
        // missing one gets the default.
        requiredMessage = requiredMessage ?: context.getString(R.string.common_input_email_required)
    }

    override fun setup()
    {
        // The default title is only used when none came from the attributes, and is assigned
        // before super.setup() runs.
        title = title ?: context.getString(R.string.common_input_email_placeholder)
        super.setup()
        // Set after super.setup(), so this is the last inputType written here.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
}
