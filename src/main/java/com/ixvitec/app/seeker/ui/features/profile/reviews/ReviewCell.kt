/*
 * Binds one Review to a list row that shows a star rating, the comment text, and a user id as the
 * name. Each of the three views is found once per cell, on first use. setup fills the views from
 * the review. The companion object builds cells by inflating the row layout without attaching it
 * to the parent, and builds placeholder reviews for the loading state.
 */
package com.ixvitec.app.seeker.ui.features.profile.reviews

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.common.recycler.ACell
import org.openapitools.client.model.Review
import org.openapitools.client.model.ReviewType
import org.threeten.bp.OffsetDateTime

class ReviewCell(activity: Activity, itemView: View) : ACell<Review>(activity, itemView) {

    //
    // UI
    //
    val nameLabel by lazy { itemView.findViewById<TextView>(R.id.cell_review_label_name) }
    val starRating by lazy { itemView.findViewById<RatingBar>(R.id.cell_review_rating) }
    val reviewLabel by lazy { itemView.findViewById<TextView>(R.id.cell_review_label_review) }

    //
    // Functionality
    //
    fun setup(section: Int, row: Int, item: Review, reviewForUser: Boolean) {
        super.setup(section, row, item)
        this.starRating.rating = item.rating.toFloat()
        this.reviewLabel.text = item.comment
        // For reviews the user received, the row names the reviewer; otherwise it names the
        // reviewee. The raw numeric id is shown, not a display name.
        val id = item.run { if (reviewForUser) reviewerID else revieweeID }
        this.nameLabel.text = id.toString()
    }

    /**
     * Builds a new array of all three filled views on every read, overriding the base class's
     * list.
     */
    override val loadingViews: Array<View> get() = arrayOf(nameLabel, starRating, reviewLabel)

    // Factory
    companion object {
        fun Create(activity: Activity, parent: ViewGroup): ReviewCell = ReviewCell(
            activity,
            LayoutInflater.from(parent.context).inflate(R.layout.cell_review, parent, false))
        // Placeholder review with zero ids, an empty session id, five stars, filler text and the
        // current time; only the type varies between calls.
        fun CreateFakeItem(type: ReviewType): Review = Review().id(0).type(type)
            .reviewerID(0).revieweeID(0).sessionID("")
            .rating(5.0).comment("Lorem ipsum").timeCreated(OffsetDateTime.now())
    }
}
