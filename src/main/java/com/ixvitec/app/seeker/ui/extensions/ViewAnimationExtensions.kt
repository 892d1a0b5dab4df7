/*
 * Each public animate* function names a property and its start and end, then hands off to one of
 * two private builders. animateFloat drives a View Property through ObjectAnimator; animateInt
 * drives an Int through ValueAnimator and writes each frame with a setter lambda, which the layout
 * size and margin functions use. Both jump to the end value when ViewUtils.disableAnimation is
 * set. Otherwise the shared run helper sets the duration, delay and end listener and starts the
 * animator.
 */
package com.ixvitec.app.seeker.ui.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.ViewGroup

/**
 * Every call runs its own animator, so several animations can run on one view at the same time.
 * With ViewUtils.disableAnimation the end value is applied at once and doAfter runs right away.
 */
fun View.animateFadeIn(duration: Long, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.ALPHA, duration, 1f, 0f, delay, doAfter)

/**
 * Always fades from 1, so a view kept transparent during its delay still shows the fade.
 * Visibility is left unchanged.
 */
fun View.animateFadeOut(duration: Long, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.ALPHA, duration, 0f, 1f, delay, doAfter)

fun View.animateTranslationX(duration: Long, to: Float, from: Float? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.TRANSLATION_X, duration, to, from, delay, doAfter)

fun View.animateTranslationY(duration: Long, to: Float, from: Float? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.TRANSLATION_Y, duration, to, from, delay, doAfter)

fun View.animateScaleX(duration: Long, to: Float, from: Float? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.SCALE_X, duration, to, from, delay, doAfter)

fun View.animateScaleY(duration: Long, to: Float, from: Float? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateFloat(View.SCALE_Y, duration, to, from, delay, doAfter)

/**
 * A null from is read here, when the call is made, and not after the delay as in the Float
 * variants.
 */
fun View.animateLayoutWidth(duration: Long, to: Int, from: Int? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateInt(duration, to, from ?: getLayoutWidth(), delay, doAfter) { setLayoutWidth(it) }

fun View.animateLayoutHeight(duration: Long, to: Int, from: Int? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateInt(duration, to, from ?: getLayoutHeight(), delay, doAfter) { setLayoutHeight(it) }

/**
 * setTopMargin does nothing when the layout params have no margins, so the animation then runs
 * without changing the view.
 */
fun View.animateTopMargin(duration: Long, to: Int, from: Int? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateInt(duration, to, from ?: getTopMargin(), delay, doAfter) { setTopMargin(it) }

fun View.animateBottomMargin(duration: Long, to: Int, from: Int? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateInt(duration, to, from ?: getBottomMargin(), delay, doAfter) { setBottomMargin(it) }

fun View.animateLeftMargin(duration: Long, to: Int, from: Int? = null, delay: Long = 0, doAfter: (() -> Unit)? = null) =
    animateInt(duration, to, from ?: getLeftMargin(), delay, doAfter) { setLeftMargin(it) }

/**
 * A null `from` starts from the property's value when the animation starts.
 */
private fun View.animateFloat(
    property: Property<View, Float>,
    duration: Long,
    to: Float,
    from: Float?,
    delay: Long,
    doAfter: (() -> Unit)?,
) {
    // In this case doAfter runs synchronously, before the function returns.
    if (ViewUtils.disableAnimation) {
        property.set(this, to)
        doAfter?.invoke()
        return
    }
    // With a single value, ObjectAnimator reads the start value when the animation starts, so
    // after any delay.
    val animator = if (from == null) ObjectAnimator.ofFloat(this, property, to)
    else ObjectAnimator.ofFloat(this, property, from, to)
    animator.run(duration, delay, doAfter)
}

/**
 * The caller has already resolved from, and apply is the only way the value reaches the view.
 */
private fun animateInt(duration: Long, to: Int, from: Int, delay: Long, doAfter: (() -> Unit)?, apply: (Int) -> Unit) {
    if (ViewUtils.disableAnimation) {
        apply(to)
        doAfter?.invoke()
        return
    }
    val animator = ValueAnimator.ofInt(from, to)
    // Each frame passes the current Int to apply. For example, 0 to 100 over 300 ms with the
    // default accelerate-decelerate interpolator writes 50 at 150 ms.
    animator.addUpdateListener { apply(it.animatedValue as Int) }
    animator.run(duration, delay, doAfter)
}

private fun ValueAnimator.run(duration: Long, delay: Long, doAfter: (() -> Unit)?) {
    this.duration = duration
    startDelay = delay
    // onAnimationEnd also fires after cancel(), so doAfter runs for a cancelled animation too.
    if (doAfter != null) {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = doAfter()
        })
    }
    start()
}

