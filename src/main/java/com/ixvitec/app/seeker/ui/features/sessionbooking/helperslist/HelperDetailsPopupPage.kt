/*
 * Shows one helper's profile in a popup, with a recycler list of that helper's reviews. The caller
 * must set helper before the page is shown, because createAdapter, onResume, refreshUI and the
 * connect click all force-unwrap it. onStart wires the connect button and starts an asynchronous
 * fetch of the reviews, while onResume fills the labels from the helper's own fields. When the
 * fetch ends, the adapter receives the reviews, or an empty list on failure. Its loading animation
 * then stops, and refreshUI sets the review count label and reloads the list.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.model.extensions.getReceived
import com.ixvitec.app.seeker.model.extensions.getCertificateSkillsString
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.model.extensions.languagesCodesString
import com.ixvitec.app.seeker.model.extensions.getNormalSkillsNamesString
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.XOOProfileImageView
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter
import com.ixvitec.app.seeker.ui.features.profile.reviews.ReviewsAdapter
import com.ixvitec.app.seeker.ui.popups.APopupPage
import com.ixvitec.app.seeker.ui.popups.ARecyclerPopupPage
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI

import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.ReviewType
import org.openapitools.client.model.UserViewModel

class HelperDetailsPopupPage : ARecyclerPopupPage() {

    /**
     * Must be non-null, with a non-null id, before the page is shown; otherwise createAdapter,
     * onResume and clickConnect throw.
     */
    var helper: UserViewModel? = null
    /**
     * Receives the helper and this popup on a connect tap, so the caller decides what follows; if
     * it is left null, the tap does nothing.
     */
    var connectCallback: ((helper: UserViewModel, popup: APopupPage) -> Unit)? = null


    override fun getRecyclerView() : RecyclerView { return requireView().findViewById(R.id.popup_helperdetails_recyclerview) }

    override fun getBackground(): View? { return requireView().findViewById(R.id.popup_helperdetails_background) }
    override fun getViewToSlideUp(): View? { return requireView().findViewById<ConstraintLayout>(R.id.popup_helperdetails_dialogcontainer) }

    override fun getCancelButton(): XOOButton? { return requireView().findViewById(R.id.popup_helperdetails_button_cancel) }
    /**
     * Each view getter looks the view up again through requireView, so it throws if the page has
     * no view yet or any more.
     */
    val connectButton : XOOButton get() = requireView().findViewById(R.id.popup_helperdetails_button_connect)

    val profileImage : XOOProfileImageView get() = requireView().findViewById(R.id.popup_helperdetails_profileimageview)
    val nameLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_name)
    val locationLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_location)
    val languagesLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_languages)
    val skillsLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_skills)
    val certificatesLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_certificates)
    val starRating : RatingBar get() = requireView().findViewById(R.id.popup_helperdetails_rating)
    val ratingCountLabel : TextView get() = requireView().findViewById(R.id.popup_helperdetails_label_ratingcount)


    override val layout: Int get() = R.layout.popup_helperdetails

    override fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder> {
        // The helper id scopes the reviews adapter to this helper.
        val helperId = helper!!.id!!

        // The adapter is widened to the base adapter type the page expects; every later use casts
        // it back to ReviewsAdapter.
        @Suppress("UNCHECKED_CAST")
        return ReviewsAdapter(
            nav,
            helperId,
            true
        ) as ARecyclerViewAdapter<RecyclerView.ViewHolder>
    }


    override fun onStart() {
        super.onStart()

        connectButton.setOnClickListener { clickConnect() }

        // Reviews are fetched again every time the page starts, not only the first time.
        reloadReviews()
    }

    override fun onResume() {
        super.onResume()

        val helper = helper!!

        profileImage.showPhoto(helper.id)
        nameLabel.text = helper.displayName
        locationLabel.text = helper.location
        languagesLabel.text = helper.languagesCodesString
        skillsLabel.text = helper.getNormalSkillsNamesString()
        certificatesLabel.text = helper.getCertificateSkillsString()
        // The stars use the rating stored on the helper, while the count label is taken from the
        // fetched reviews in refreshUI.
        starRating.rating = helper.rating.toFloat()
    }


    @Suppress("UNUSED_PARAMETER")
    fun clickConnect(view: View? = null) {
        connectCallback?.invoke( helper!!, this )
    }


    override fun refreshUI() : Boolean {
        // If the base refresh declines, the count label and the list are left as they were.
        if (!super.refreshUI()) { return false }

        @Suppress("UNCHECKED_CAST")
        val allReviews = (itemAdapter as ReviewsAdapter).reviews
        val helperId = helper!!.id!!
        // The count uses only getReceived(helperId), not the whole review list the adapter holds.
        val reviews = allReviews.getReceived(helperId)

        ratingCountLabel.text = reviews.size.toString()

        itemAdapter.reload()
        return true
    }


    private fun reloadReviews() {
        @Suppress("UNCHECKED_CAST")
        (itemAdapter as ReviewsAdapter).loadAnimation( ReviewType.HELPERREVIEW )

        // On success, thenUI stores the reviews. In both outcomes, always stops the animation and
        // refreshes.
        promise {

            UsersApi().userGetReviews( helper!!.id, APIKeys.HTTP_API_VERSION )

        }.thenUI {
            @Suppress("UNCHECKED_CAST")
            (itemAdapter as ReviewsAdapter).reviews = it
        }.always {
            @Suppress("UNCHECKED_CAST")
            (itemAdapter as ReviewsAdapter).stopLoadAnimation()
            refreshUI()
        }.catchUI {
            @Suppress("UNCHECKED_CAST")
            (itemAdapter as ReviewsAdapter).reviews = ArrayList()
            refreshUI()

            it.createXOOError().logAndPresent()
        }
    }

}
