/*
 * Collects the seeker's review of the helper after a session and submits it. onResume fills the
 * helper's photo, name and location from the session info that SessionActivity holds statically.
 * Submitting checks the star rating and posts a ReviewPayload. If the switch is on, it then adds a
 * preferred relationship between the two users, then shows FeedbackPage. Each view getter calls
 * requireView on every access, so the getters only work while the page's view exists, and
 * getSessionInfo throws if no session info is set.
 */
package com.ixvitec.app.seeker.ui.features.review

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.suke.widget.SwitchButton
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.XOOProfileImageView
import com.ixvitec.app.seeker.ui.features.feedback.FeedbackPage
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.ReviewsApi
import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.RelationshipType
import org.openapitools.client.model.ReviewPayload
import org.openapitools.client.model.SessionViewModel

class ReviewPage : APage() {

    //
    // Database Service
    //
    val databaseService by lazy { DatabaseService.singleton }

    //
    // UI
    //
    val profileImage: XOOProfileImageView get() = requireView().findViewById(R.id.page_review_profileimageview)
    val nameLabel:    TextView            get() = requireView().findViewById(R.id.page_review_label_name)
    val locationLabel: TextView get() = requireView().findViewById(R.id.page_review_label_location)
    val starRating:   RatingBar           get() = requireView().findViewById(R.id.page_review_rating)
    val preferredSwitch: SwitchButton get() = requireView().findViewById(R.id.page_review_switch_preferred)
    val reviewInput:  AppCompatEditText   get() = requireView().findViewById(R.id.page_review_input_review)
    val submitButton: XOOButton           get() = requireView().findViewById(R.id.page_review_button_submit)

    //
    // Lifecycle
    //
    override fun onStart() {
        super.onStart()
        // The listener is set in onStart, when the view exists; running onStart again just
        // replaces it.
        submitButton.setOnClickListener(::clickSubmit)
    }
    override fun onResume() {
        super.onResume()
        getSessionInfo().apply {
            // The non-null assertions make a missing helper or helper id throw here instead of
            // leaving the header blank.
            profileImage.showPhoto(helper!!.id!!)
            nameLabel.text = helper!!.displayName
            locationLabel.text = helper!!.location
        }
    }

    //
    // Interraction
    //
    private fun clickSubmit(view: View? = null) {
        val rating = starRating.rating
        // A rating of zero means no star was chosen: an alert is shown and nothing is sent.
        if (rating <= 0) {
            Alert.Basic(message = getString(R.string.review_inputerror))
            return
        }
        // The switch is read before the async chain starts, so toggling it later does not change
        // this submission.
        val isPreferred = preferredSwitch.isChecked
        // Empty review text is sent as a single dash, so the comment is never empty.
        val info = ("${reviewInput.text}")
            .run { if (length == 0) "-" else this }
        val session = getSessionInfo()
        // The seeker is the sender and the helper the receiver; a missing seeker or helper passes
        // a null id.
        val payload = ReviewPayload()
            .senderId(session.seeker?.id)
            .receiverId(session.helper?.id)
            .sessionId(session.rtcSessionId)
            .rating(rating.toDouble())
            .comment(info)
        // The review is posted first; the relationship call runs only after that step, and only if
        // the switch was on. Navigation to FeedbackPage runs last, on the UI thread.
        promise {
            ReviewsApi().addReview(APIKeys.HTTP_API_VERSION, payload)
        }.then { if (isPreferred) {
            UsersApi().userAddRelationshiop(
                session.seeker?.id, session.helper?.id,
                APIKeys.HTTP_API_VERSION, RelationshipType.PREFERRED)
        } }.thenUI { nav.show(FeedbackPage()) }.catchXOOError(true)

    }

    //
    // Util
    //
    private fun getSessionInfo(): SessionViewModel = SessionActivity.sessionInfo!!

    //
    // Layout
    //
    override val layout: Int get() = R.layout.page_review
    override fun showsNavigationBar(): Boolean = false
}
