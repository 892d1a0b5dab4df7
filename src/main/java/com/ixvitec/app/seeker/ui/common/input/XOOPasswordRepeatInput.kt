/*
 * Confirmation field that is valid only when its text equals baseInput's text, replacing the
 * inherited password-strength rules with this single check and reusing the inherited eye toggle.
 */
package com.ixvitec.app.seeker.ui.common.input

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.ixvitec.app.seeker.R

class XOOPasswordRepeatInput : XOOPasswordInput
{
    //<editor-fold desc = "INIT">
    constructor(context: Context) : super(context) { }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { }
    //</editor-fold>


    //<editor-fold desc = "LOADING">
    override fun setupAttributes(a : TypedArray)
    {
        super.setupAttributes(a)
        // Runs after the parent's attribute setup, so this repeat-specific message replaces any
        // requiredMessage set there.
        requiredMessage = context.getString(R.string.input_passwordrepeat_required)
    }
    override fun setup()
    {
        // Set before super.setup() so the parent's own title fallback finds a title already
        // present and keeps it.
        title = title ?: context.getString(R.string.input_passwordrepeat_placeholder)

        super.setup()
    }
    //</editor-fold>


    //<editor-fold desc = "REFERENCE">
    var baseInput : XOOPasswordInput? = null
    //</editor-fold>


    //<editor-fold desc = "VALIDATION">
    override fun getValidationError(): String?
    {
        // While baseInput is null, the right side is null, so any input fails and requiredMessage
        // is returned.
        if (getInput() != baseInput?.getInput()) {
            return requiredMessage
        }

        return null
    }
    //</editor-fold>
}
