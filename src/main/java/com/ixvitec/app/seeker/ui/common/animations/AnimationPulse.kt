/*
 * Makes a pulse effect by adding temporary copies of a symbol view or image view to a superview.
 * Each copy scales toward `scale` while fading out, and it is removed when its fade ends. The
 * receiver itself is never animated. The public overloads start all copies at once and stagger
 * them by start delay `i * inPulseDelay`, so 3 pulses with a 200 ms gap begin at 0, 200 and 400
 * ms. The image variant sizes each copy like the original and centres it on a point, by default
 * the superview's centre.
 */
package com.ixvitec.app.seeker.ui.common.animations

import android.graphics.PointF
import android.view.ViewGroup
import android.widget.ImageView
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateScaleX
import com.ixvitec.app.seeker.ui.extensions.animateScaleY
import com.ixvitec.app.seeker.ui.extensions.centerPoint
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.getLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.getLayoutWidth
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionSymbolView

fun SessionInteractionSymbolView.AnimationPulse(
    superview: ViewGroup,
    numberOfPulses: Int,
    animationDuration: Long,
    inPulseDelay: Long,
    scale: Float
) {
    // A zero or negative count creates no copies.
    for (i in 0 until numberOfPulses) {
        AnimationPulse(superview, animationDuration, scale, (i * inPulseDelay))
    }
}

/**
 * @param delay Duration in milliseconds for the animation to delay since the call to this function
 */
private fun SessionInteractionSymbolView.AnimationPulse(
    superview: ViewGroup,
    animationDuration: Long,
    scale: Float,
    delay: Long = 0L
) {
    // Each pulse gets its own view, so overlapping pulses animate independently.
    val copy = prepareCopyForAnimation(superview)

    copy.animateScaleX(animationDuration, scale, delay = delay)
    copy.animateScaleY(animationDuration, scale, delay = delay)
    copy.animateFadeOut(animationDuration, delay) {
        // Removing the copy once its fade ends keeps repeated pulses from piling views up in the
        // superview.
        superview.removeView(copy)
    }
}

private fun SessionInteractionSymbolView.prepareCopyForAnimation(
    superview: ViewGroup
): SessionInteractionSymbolView {
    val copy = SessionInteractionSymbolView(context)
    superview.addView(copy)
    // The receiver must already have a symbol, because a null symbol throws here.
    copy.setupSymbol(symbol!!)

    return copy
}

/**
 * `center` has a default but comes before required parameters, so callers who want the default
 * must pass the remaining arguments by name.
 */
fun ImageView.AnimationPulse(
    superview: ViewGroup,
    center: PointF = superview.centerPoint,
    numberOfPulses: Int,
    animationDuration: Long,
    inPulseDelay: Long,
    scale: Float
) {
    for (i in 0 until numberOfPulses) {
        AnimationPulse(superview, center, animationDuration, scale, (i * inPulseDelay))
    }
}

/**
 * @param delay Duration in milliseconds for the animation to delay since the call to this function
 */
private fun ImageView.AnimationPulse(
    superview: ViewGroup,
    center: PointF,
    animationDuration: Long,
    scale: Float,
    delay: Long = 0L
) {
    val copy = prepareForAnimation(superview, center)
    copy.changeVisibility(visible = true)

    copy.animateScaleX(animationDuration, scale, delay = delay)
    copy.animateScaleY(animationDuration, scale, delay = delay)
    copy.animateFadeOut(animationDuration, delay) {
        superview.removeView(copy)
    }
}

private fun ImageView.prepareForAnimation(superview: ViewGroup, center: PointF): ImageView {
    val copy = ImageView(superview.context)
    copy.setImageDrawable(drawable)
    superview.addView(copy)
    val layoutWidth = this.getLayoutWidth()
    val layoutHeight = this.getLayoutHeight()
    copy.setLayoutWidth(layoutWidth)
    copy.setLayoutHeight(layoutHeight)
    // Positions the top-left corner so the copy's centre falls on `center`; for example, centre x
    // 300 with width 100 gives x 250.
    copy.x = center.x - (layoutWidth / 2f)
    copy.y = center.y - (layoutHeight / 2f)
    copy.alpha = 0f
    return copy
}
