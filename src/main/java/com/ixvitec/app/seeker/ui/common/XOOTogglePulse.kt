package com.ixvitec.app.seeker.ui.common

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ixvitec.app.seeker.ui.extensions.ViewUtils
import com.ixvitec.app.seeker.ui.extensions.changeVisibility

/**
 * Start button: while on it is shown and pulses to invite a tap; off it is hidden. A tap turns it
 * off and reports the new state.
 */
class XOOTogglePulse : XOOImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var isOn = false
    private var pulse: ValueAnimator? = null

    /**
     * Sets the state without calling back.
     */
    fun setOn(on: Boolean) {
        isOn = on
        changeVisibility(on)
        updatePulse()
    }

    /**
     * A tap flips the state and calls back with the new one.
     */
    fun setup(callback: (isOn: Boolean) -> Unit) {
        setOnClickListener {
            setOn(!isOn)
            callback(isOn)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updatePulse()
    }

    override fun onDetachedFromWindow() {
        stopPulse()
        super.onDetachedFromWindow()
    }

    private fun updatePulse() {
        stopPulse()
        if (!isOn || !isAttachedToWindow || ViewUtils.disableAnimation) return
        pulse = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE)
        ).apply {
            duration = PULSE_DURATION
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun stopPulse() {
        pulse?.cancel()
        pulse = null
        scaleX = 1f
        scaleY = 1f
    }

    private companion object {
        const val PULSE_SCALE = 1.15f
        const val PULSE_DURATION = 600L
    }
}
