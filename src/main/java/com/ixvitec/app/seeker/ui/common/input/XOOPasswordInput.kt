package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import com.ixvitec.app.seeker.R

open class XOOPasswordInput : XOOTextInput
{
    //<editor-fold desc = "INIT">
    constructor(context: Context) : super(context) { }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { }
    private var startingInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    private var revealedInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    //</editor-fold>


    //<editor-fold desc = "LOADING">
    override fun setupAttributes(a : TypedArray)
    {
        super.setupAttributes(a)
        isRequired = true
        isErrorAlwaysOnEdit = true
        rightIconDrawable = context.getDrawable(R.drawable.icon_eye)
    }
    override fun setup()
    {
        title = title ?: context.getString(R.string.input_password_placeholder)
        iconRightAction = { toggleInputObscurity() }
        // If input is numeric, use numeric password input types
        if (isNumeric) {
            startingInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            revealedInputType = InputType.TYPE_CLASS_NUMBER
        }
        super.setup()
        // Set after super.setup() so the password type is the last input type assigned.
        editText.inputType = startingInputType
    }

    //</editor-fold>


    //<editor-fold desc = "VALIDATION">
    override fun getValidationError(): String?
    {
        // Checks run in order and only the first failure is returned, so "abc" reports just the
        // minimum-length message.
        val input: CharSequence = "" + editText.text

        // At least 8 characters
        if (input.length < 8) {
            return context.getString(R.string.input_password_required_mincharacters)
        }

        // No more than 100 characters
        if (input.length > 100) {
            return context.getString(R.string.input_password_required_maxcharacters)
        }

        // At least one lowercase letter, unless the input is numeric
        if (!isNumeric && !"[a-z]".toRegex().containsMatchIn(input)) {
            return context.getString(R.string.input_password_required_lowercase)
        }

        // At least one uppercase letter, unless the input is numeric
        if (!isNumeric && !"[A-Z]".toRegex().containsMatchIn(input)) {
            return context.getString(R.string.input_password_required_uppercase)
        }

        // At least one number
        if (!"[0-9]".toRegex().containsMatchIn(input)) {
            return context.getString(R.string.input_password_required_number)
        }

        return null
    }
    //</editor-fold>


    //<editor-fold desc = "INTERACTION">
    fun toggleInputObscurity()
    {
        editText.inputType =
            if (isObscured()) revealedInputType
            else startingInputType
        // Moves the caret to position input.length after the input type switch.
        editText.setSelection(getInput().length)
    }
    fun isObscured() : Boolean
    {
        // Exact equality, so any extra flags added to inputType make the field read as revealed.
        return editText.inputType == startingInputType
    }
    //</editor-fold>
}
