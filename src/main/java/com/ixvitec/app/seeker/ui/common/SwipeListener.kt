package com.ixvitec.app.seeker.ui.common

import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Reports horizontal flings. Only a recognised fling while enabled consumes the event; onDown
 * stays false so other handlers still see the touch start.
 */
class SwipeListener(
    private val onSwipeLeft: () -> Unit,
    private val onSwipeRight: () -> Unit,
) : GestureDetector.SimpleOnGestureListener() {

    var enabled: Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (!enabled || e1 == null) return false
        val dx = e2.x - e1.x
        if (abs(dx) < MIN_DISTANCE_DP * density || abs(dx) <= abs(e2.y - e1.y)) return false
        if (dx > 0) onSwipeRight() else onSwipeLeft()
        return true
    }

    private companion object {
        const val MIN_DISTANCE_DP = 50
        val density get() = Resources.getSystem().displayMetrics.density
    }
}
