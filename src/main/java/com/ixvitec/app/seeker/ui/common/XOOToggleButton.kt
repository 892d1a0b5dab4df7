package com.ixvitec.app.seeker.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ixvitec.app.seeker.R

/**
 * Image button with an on and an off image (`app:toggleOnSrc`, `app:toggleOffSrc`) and its start
 * state (`app:toggleOn`, default off). Each tap flips the state and reports the new one.
 */
class XOOToggleButton : XOOImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.XOOToggleButton)
        onDrawable = a.getDrawable(R.styleable.XOOToggleButton_toggleOnSrc)
        offDrawable = a.getDrawable(R.styleable.XOOToggleButton_toggleOffSrc)
        isOn = a.getBoolean(R.styleable.XOOToggleButton_toggleOn, false)
        a.recycle()
        updateImage()
    }

    private var onDrawable: Drawable? = null
    private var offDrawable: Drawable? = null
    private var isOn = false
    private var toggleCallback: ((isOn: Boolean) -> Unit)? = null

    init {
        setOnClickListener { click() }
    }

    fun setToggleCallback(callback: (isOn: Boolean) -> Unit) {
        toggleCallback = callback
    }

    /**
     * Same as a tap without the haptic feedback, e.g. for notification actions.
     */
    fun click() {
        isOn = !isOn
        updateImage()
        toggleCallback?.invoke(isOn)
    }

    private fun updateImage() {
        setImageDrawable(if (isOn) onDrawable else offDrawable)
    }
}
