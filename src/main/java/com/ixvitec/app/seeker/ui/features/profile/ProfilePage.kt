/*
 * Shows the active profile's user details with a list of reviews that can be switched between two
 * sections. The user is read from DatabaseService.singleton's activeProfile. reloadData fetches
 * that user's reviews through UsersApi inside a promise and stores them in the ReviewsAdapter.
 * refreshUI then updates the photo and the review count. The section buttons flip the adapter's
 * reviewsForUser flag, and recyclerViewSectionSelected reads that flag back, so the adapter holds
 * the shared state. Every view accessor looks the view up again through requireView, so none of
 * them may be used before the view exists or after it is destroyed.
 */
package com.ixvitec.app.seeker.ui.features.profile

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.model.extensions.getReceived
import com.ixvitec.app.seeker.model.extensions.languagesCodesString
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.XOOProfileImageView
import com.ixvitec.app.seeker.ui.common.recycler.ARecyclerViewPage
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter
import com.ixvitec.app.seeker.ui.features.profile.edit.ProfileEditPage
import com.ixvitec.app.seeker.ui.features.profile.reviews.ReviewsAdapter
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.utility.promise

import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.ReviewType
import org.openapitools.client.model.UserViewModel

class ProfilePage : ARecyclerViewPage() {

    //region Properties
    val databaseService: DatabaseService by lazy {
        DatabaseService.singleton
    }
    /**
     * Re-read on every access, so it follows whichever profile is active at that moment; the !!
     * throws NullPointerException when activeProfile is null.
     */
    private val user: UserViewModel
        get() = databaseService.activeProfile!!.user
    //endregion
    //region Layout properties
    override val layout: Int
        get() = R.layout.page_profile

    /**
     * requireView throws IllegalStateException when the fragment has no view, so this and the
     * other view getters only work between view creation and destruction.
     */
    val profileImage: XOOProfileImageView
        get() = requireView().findViewById(R.id.page_profile_profileimageview)

    val nameLabel: TextView
        get() = requireView().findViewById(R.id.page_profile_label_name)

    val locationLabel: TextView
        get() = requireView().findViewById(R.id.page_profile_label_location)

    val languagesLabel: TextView
        get() = requireView().findViewById(R.id.page_profile_label_languages)

    val starRating: RatingBar
        get() = requireView().findViewById(R.id.page_profile_rating)

    val ratingCountLabel: TextView
        get() = requireView().findViewById(R.id.page_profile_label_ratingcount)

    val reviewsForMeButton: XOOButton
        get() = requireView().findViewById(R.id.page_profile_button_reviewsforme)

    val reviewsByMeButton: XOOButton
        get() = requireView().findViewById(R.id.page_profile_button_reviewsbyme)

    //endregion
    //region ARecyclerViewPage properties
    override val recyclerView : RecyclerView
        get() = requireView().findViewById(R.id.page_profile_recyclerview)

    override val noContentLabel : TextView?
        get() = requireView().findViewById(R.id.page_profile_recyclerview_label_nocontent)

    override fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder> {
        // The adapter is built with the current user's id, and the cast to the generic adapter
        // type is unchecked.
        return ReviewsAdapter(nav, user.id) as ARecyclerViewAdapter<RecyclerView.ViewHolder>
    }

    override val recyclerViewSectionButtons : List<XOOButton>
        get() = listOf(reviewsForMeButton, reviewsByMeButton)

    /**
     * Index into recyclerViewSectionButtons: reviewsForUser true gives 0 (reviewsForMeButton), and
     * false gives 1 (reviewsByMeButton). The order here must match the button list and
     * recyclerViewSectionButtonTexts.
     */
    override val recyclerViewSectionSelected : Int
        get() =
            if ((itemsAdapter as ReviewsAdapter).reviewsForUser)
                0
            else
                1

    override val recyclerViewSectionButtonTexts: List<String>
        get() = listOf(
            this.resources.getString(R.string.profile_button_reviewsforme),
            this.resources.getString(R.string.profile_button_reviewsbyme))
    //endregion

    override fun commonInit() {
        super.commonInit()

        reviewsForMeButton.setOnClickListener { clickReviewsForMe(it)}
        reviewsByMeButton.setOnClickListener { clickReviewsByMe(it)}
    }

    override fun onResume() {
        super.onResume()

        // The edit button is installed on each resume, and tapping it pushes ProfileEditPage.
        nav
            .toolbar
            .setupRight(R.drawable.icon_edit,
                { clickEditProfile() })

        // Labels are filled on each resume, so they show the user as stored when the page
        // reappears, for example after returning from ProfileEditPage.
        nameLabel.text = user.displayName
        locationLabel.text = user.location
        languagesLabel.text = user.languagesCodesString
        starRating.rating = user.rating.toFloat()
    }

    //region Button actions
    fun clickEditProfile() {
        nav.push(ProfileEditPage())
    }

    fun clickReviewsForMe(view: View? = null) {
        (itemsAdapter as ReviewsAdapter).reviewsForUser = true
        refreshUI()
    }

    fun clickReviewsByMe(view: View? = null) {
        (itemsAdapter as ReviewsAdapter).reviewsForUser = false
        refreshUI()
    }
    //endregion

    override fun reloadData() {
        super.reloadData()
        (itemsAdapter as ReviewsAdapter).loadAnimation(
            ReviewType.SEEKERREVIEW)
        // The id is taken from the active profile before the request is built.
        val userId = user.id
        promise {
            UsersApi().userGetReviews(userId,
                APIKeys.HTTP_API_VERSION
            )
        }
            .then { reviews ->
                (itemsAdapter as ReviewsAdapter).reviews = reviews
            }
            .always {
                refreshUI()
                (itemsAdapter as ReviewsAdapter).stopLoadAnimation()
            }
            .catchUI {
                (itemsAdapter as ReviewsAdapter).reviews = listOf()
                it.createXOOError().logAndPresent()
            }
    }

    override fun refreshUI(): Boolean {
        // When the base class returns false, the photo and the count are left unchanged.
        if (!super.refreshUI()) return false

        val id = user.id
        val allReviews  = (itemsAdapter as ReviewsAdapter).reviews
        val received    = allReviews.getReceived(id)

        profileImage.showPhoto(id)
        // The count is always that of received reviews, whichever section is shown; three received
        // reviews display as "(3)".
        ratingCountLabel.text = "(${ received.size })"
        return true
    }
}
