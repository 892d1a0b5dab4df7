/*
 * Runs staggered fade-and-slide animations over a ViewGroup's children. SlideOutSubviews shows the
 * group and fades each child in while translating it horizontally, going from first child to last.
 * SlideInSubviews goes from last child to first, fading each out while translating it by the
 * group's width, and hides the group after the first visible child finishes. Children marked GONE
 * are skipped and take no delay slot.
 */
package com.ixvitec.app.seeker.ui.common.animations

import android.view.View
import android.view.ViewGroup
import com.ixvitec.app.seeker.ui.extensions.animateFadeIn
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateTranslationX
import com.ixvitec.app.seeker.ui.extensions.changeVisibility

fun ViewGroup.SlideOutSubviews(duration: Long = 300L, delay: Long = 100L) {
    changeVisibility(visible = true)

    // The width is read at call time, so a group that has not been laid out yet gives 0 and
    // produces no horizontal movement.
    val translationXAmount = width.toFloat()

    val childCount = childCount
    var numberOfHiddenChildren = 0
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child.visibility == View.GONE) {
            numberOfHiddenChildren++
            continue
        }

        // Start fully transparent
        child.alpha = 0f

        // Only visible children count toward the stagger: for visible, gone, visible with a 100 ms
        // delay, the two visible children start at 0 and 100 ms.
        val delay = (i - numberOfHiddenChildren) * delay
        child.animateFadeIn(duration, delay = delay)
        child.animateTranslationX(duration, 0f, translationXAmount, delay = delay)
    }
}

fun ViewGroup.SlideInSubviews(duration: Long = 300L, delay: Long = 100L) {
    val translationXAmount = width.toFloat()

    val childCount = childCount
    var numberOfHiddenChildren = 0
    for (subviewIndex in 0 until childCount) {
        val child = getChildAt(childCount - 1 - subviewIndex)
        if (child.visibility == View.GONE) {
            numberOfHiddenChildren++
            continue
        }

        // Counted from the end, so the last visible child starts first with no delay.
        val delay = (subviewIndex - numberOfHiddenChildren) * delay
        child.animateFadeOut(duration, delay) {
            // Collapse ViewGroup on the last animation's end: the child with no visible child
            // before it
            if ((0 until childCount - 1 - subviewIndex).all { getChildAt(it).visibility == View.GONE }) {
                changeVisibility(visible = false)
            }
        }
        child.animateTranslationX(duration, translationXAmount, delay = delay)
    }
}
