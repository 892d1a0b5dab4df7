package com.ixvitec.app.seeker.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that inflates its own layout (a `<merge>` root) into itself.
 *
 * Built in code, setup() runs at the end of the constructor. Inflated from XML, the attributes are
 * read in the constructor, while the inflater's parser still stands on this element (by
 * onFinishInflate it has moved past it), so the fields they set must have no initialisers other
 * than default values; setup() runs in onFinishInflate, after the subclass's own fields are
 * initialised.
 */
abstract class AConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context) {
        View.inflate(context, getLayout(), this)
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, getLayout(), this)
        setupOwnAttributes(context, attrs)
    }

    @LayoutRes
    abstract fun getLayout(): Int

    protected open fun setupOwnAttributes(context: Context, attrs: AttributeSet) {}

    open fun setup() {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        setup()
    }
}
