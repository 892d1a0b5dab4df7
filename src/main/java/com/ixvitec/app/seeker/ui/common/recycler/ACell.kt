/*
 * View holder base that binds an item at a section and row or shows a loading state; setup and
 * setupLoading switch a cell between the two, and each switch stops any running shimmer.
 */
package com.ixvitec.app.seeker.ui.common.recycler

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.fiftyshadesof.FiftyShadesOf

abstract class ACell<T>(protected val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    protected var loadingAnimation: FiftyShadesOf? = null

    var section: Int = 0

    var row: Int = 0

    open fun setup(section: Int, row: Int, item: T) {
        this.section = section
        this.row = row
        // The tag records the bound position, e.g. "Cell[1,3]" for section 1, row 3.
        itemView.tag = "Cell[$section,$row]"
        itemView.isClickable = true
        loadingAnimation?.stop()
        loadingAnimation = null
    }

    open fun setupLoading() {
        itemView.isClickable = false
        // The default null loadingViews only disables clicks; no animation starts. A shimmer from
        // an earlier setupLoading is stopped first.
        loadingAnimation?.stop()
        loadingViews?.let { loadingAnimation = FiftyShadesOf.with(activity).on(*it).start() }
    }

    open val loadingViews: Array<View>?
        get() = null
}
