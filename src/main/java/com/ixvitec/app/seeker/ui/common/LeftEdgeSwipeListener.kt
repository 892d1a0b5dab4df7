package com.ixvitec.app.seeker.ui.common

import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Reports a rightward fling or drag that starts at the left screen edge, once per gesture.
 */
class LeftEdgeSwipeListener(
    private val onSwipe: () -> Unit,
) : GestureDetector.SimpleOnGestureListener() {

    var enabled: Boolean = true

    private var firedDownTime = -1L

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = check(e1, e2)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = check(e1, e2)

    private fun check(e1: MotionEvent?, e2: MotionEvent): Boolean {
        if (!enabled || e1 == null || e1.x > EDGE_DP * density) return false
        val dx = e2.x - e1.x
        if (dx < MIN_DISTANCE_DP * density || dx <= abs(e2.y - e1.y)) return false
        if (firedDownTime != e1.downTime) {
            firedDownTime = e1.downTime
            onSwipe()
        }
        return true
    }

    private companion object {
        const val EDGE_DP = 24
        const val MIN_DISTANCE_DP = 40
        val density get() = Resources.getSystem().displayMetrics.density
    }
}
