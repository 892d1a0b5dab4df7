/*
 * Feeds a recycler list with one user's reviews: either those received or those given, oldest
 * first. loadAnimation puts three placeholder rows in items only while hasLoaded is false. After
 * stopLoadAnimation sets hasLoaded, setup binds real cells, and reload replaces items with the
 * filtered, sorted reviews.
 */
package com.ixvitec.app.seeker.ui.features.profile.reviews

import android.app.Activity
import android.view.ViewGroup
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.extensions.isGiven
import com.ixvitec.app.seeker.model.extensions.isReceived
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import com.ixvitec.app.seeker.ui.common.recycler.adapters.AItemsRecyclerViewAdapter
import org.openapitools.client.model.Review
import org.openapitools.client.model.ReviewType

class ReviewsAdapter(activity: Activity, val userId: Long, var reviewsForUser: Boolean = true)
    : AItemsRecyclerViewAdapter<Review>(activity, null) {

    //
    // State
    //
    var reviews: List<Review> = listOf()
    /**
     * Goes from false to true only in stopLoadAnimation and is never reset; it gates both setup
     * and loadAnimation.
     */
    private var hasLoaded = false

    //
    // Accessors
    //
    override fun getNoContentMessage(): String = activity.getString(R.string.reviews_none)

    //
    // Functionality
    //
    override fun createCell(parent: ViewGroup, viewType: Int): ACell<Review> = ReviewCell.Create(activity, parent)
    override fun setup(row: Int, item: Review, holder: ACell<Review>) {
        // Until loading stops, each row gets the loading look and no data is bound, so placeholder
        // reviews never show as real ones.
        if (!hasLoaded) {
            holder.setupLoading()
            return
        }
        (holder as ReviewCell).setup(0, row, item, reviewsForUser)
    }
    override fun reload() {
        items = reviews
            .filter { if (reviewsForUser) it.isReceived(userId) else it.isGiven(userId) }
            .sortedWith { item1, item2 ->
                when {
                    // A null item sorts before any review; the rest compare by timeCreated
                    // ascending, so older reviews come first.
                    item1 == null -> -1
                    item2 == null -> 1
                    else -> item1.timeCreated.compareTo(item2.timeCreated)
                }
            }
            .toMutableList()
        super.reload()
    }

    //
    // Loading Animaiton
    //
    fun loadAnimation(type: ReviewType) {
        // Once loading has stopped this does nothing, so a late call cannot replace real reviews
        // with placeholders.
        if (!hasLoaded) {
            items = mutableListOf(
                ReviewCell.CreateFakeItem(type),
                ReviewCell.CreateFakeItem(type),
                ReviewCell.CreateFakeItem(type))
        }
    }
    fun stopLoadAnimation() { hasLoaded = true }
}
