/*
 * Detects the soft keyboard by watching the height of the window's visible frame on each global
 * layout pass, and reports shown or hidden through KeyboardVisibilityListener. The two Create
 * helpers build on it, recording a view's bottom margin or height when they are called and
 * animating between that value and a target. Each returns the registered layout listener, which
 * must later be passed to RemoveKeyboardVisibilityListener to detach it from the decor view.
 */
package com.ixvitec.app.seeker.ui.common.keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.ixvitec.app.seeker.ui.extensions.animateBottomMargin
import com.ixvitec.app.seeker.ui.extensions.animateLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.getBottomMargin
import com.ixvitec.app.seeker.ui.extensions.getLayoutHeight

fun Fragment.setKeyboardVisibilityListener(keyboardVisibilityListener : KeyboardVisibilityListener) : ViewTreeObserver.OnGlobalLayoutListener {
    // The fragment must be attached to an activity here, or the !! throws.
    val decorView = activity!!.window.decorView
    var listener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            private val windowVisibleDisplayFrame = Rect()
            private var lastVisibleDecorViewHeight = 0

            override fun onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame)
                val visibleDecorViewHeight = windowVisibleDisplayFrame.height()

                // The first layout pass only records a baseline, because zero means no height has
                // been seen yet.
                if (lastVisibleDecorViewHeight != 0) {
                    // A change must exceed 150 pixels to count: going from 1800 to 1000 reports
                    // shown, while going from 1800 to 1700 reports nothing.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(true)
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        keyboardVisibilityListener.onKeyboardVisibilityChanged(false)
                    }
                }
                // Updated on every pass, so each comparison is against the previous layout rather
                // than the first one.
                lastVisibleDecorViewHeight = visibleDecorViewHeight
            }
        }

    decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)

    return listener
}
fun Fragment.CreateOffsetKeyboardVisibilityListener(view: View, offset: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    // Captured once at creation, so the margin restored on hide is the one the view had when this
    // was called.
    val startingBottomMargin = view.getBottomMargin()
    return setKeyboardVisibilityListener(object : KeyboardVisibilityListener {
        override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
            if (keyboardVisible) view.animateBottomMargin(300, offset)
            else view.animateBottomMargin(300, startingBottomMargin)
        }
    })
}
fun Fragment.CreateKeyboardVisibilityListener(view: View, resizeTo: Int = 0) : ViewTreeObserver.OnGlobalLayoutListener {
    // The restored height is the one read at creation; resizeTo defaults to 0 while the keyboard
    // is visible.
    val startingHeight = view.getLayoutHeight()
    return setKeyboardVisibilityListener(object : KeyboardVisibilityListener {
        override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
            if (keyboardVisible) view.animateLayoutHeight(300, resizeTo)
            else view.animateLayoutHeight(300, startingHeight)
        }
    })
}
fun Fragment.RemoveKeyboardVisibilityListener(listener: ViewTreeObserver.OnGlobalLayoutListener?) {
    if (listener != null) {
        val decorView = activity!!.window.decorView
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
