/*
 * Animates an image view from one rectangle to another by running translation X, translation Y,
 * layout width and layout height animations together for the same duration. The overload on a
 * reused ImageView shows it with the bitmap and starts from its own current rect. When that move
 * ends it puts translation and size back, clears the image and hides the view, so the view can run
 * the effect again. The Bitmap overload instead builds a temporary ImageView placed at `from` and
 * hands it to the ViewGroup overload, which removes the view from the superview when the move
 * ends.
 */
package com.ixvitec.app.seeker.ui.common.animations

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.ImageView
import com.ixvitec.app.seeker.ui.extensions.animateLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.animateLayoutWidth
import com.ixvitec.app.seeker.ui.extensions.animateTranslationX
import com.ixvitec.app.seeker.ui.extensions.animateTranslationY
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.getRect
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth

fun ImageView.AnimationBlowDown(image: Bitmap, animationDuration: Long, to: Rect) {
    changeVisibility(true)
    setImageBitmap(image)

    // Read before any animation starts and captured by the completion lambda, so the reset below
    // restores the size the view had before this call.
    val from = getRect()
    // Offset relative to the start position, e.g. from.left 100 and to.left 40 give -60f.
    animateTranslationX(animationDuration, (to.left - from.left).toFloat())
    animateTranslationY(animationDuration, (to.top - from.top).toFloat())
    animateLayoutWidth(animationDuration, to.width(), from.width())
    // All four animations take the same duration, so the end of the height animation marks the end
    // of the whole move.
    animateLayoutHeight(animationDuration, to.height(), from.height()) {
        // reset all changes
        translationX = 0f
        translationY = 0f
        // Without restoring the layout size, the next run would measure its start rect from the
        // target size left by this one.
        setLayoutWidth(from.width())
        setLayoutHeight(from.height())
        setImageDrawable(null)
        changeVisibility(false)
    }
}

fun ImageView.AnimationBlowDown(superview: ViewGroup, animationDuration: Long, from: Rect, to: Rect) {
    // Offsets come from the caller's `from`, not from the view's own rect, so `from` has to match
    // where the view already sits for the motion to start in place.
    animateTranslationX(animationDuration, (to.left - from.left).toFloat())
    animateTranslationY(animationDuration, (to.top - from.top).toFloat())
    animateLayoutWidth(animationDuration, to.width(), from.width())
    animateLayoutHeight(animationDuration, to.height(), from.height()) {
        // remove from superview
        superview.removeView(this)
    }
}

fun Bitmap.AnimationBlowDown(superview: ViewGroup, animationDuration: Long, from: Rect, to: Rect) {
    val copy = ImageView(superview.context)
    copy.setImageBitmap(this)
    superview.addView(copy)
    // Bounds are set directly rather than through layout params, so this position holds only until
    // the superview's next layout pass.
    copy.left = from.left
    copy.right = from.right
    copy.top = from.top
    copy.bottom = from.bottom

    copy.AnimationBlowDown(superview, animationDuration, from, to)
}
