/*
 * Sets the same elevation on each direct child of a ViewGroup and returns the group so calls can
 * be chained.
 */
package com.ixvitec.app.seeker.ui.extensions

import android.view.ViewGroup

fun ViewGroup.elevateChildren(elevation: Float): ViewGroup
{
    for (i in 0 until this.childCount)
    {
        val child = this.getChildAt(i)

        child.elevation = elevation
    }

    return this
}
