/*
 * Ends an accepted call from the helper's side and steps through the review page that follows. An
 * empty submit must raise the input-error alert; a rating, a comment and the preferred switch are
 * then submitted. The backend must hold exactly one new review from seeker to helper and a
 * PREFERRED relationship between them.
 */
package com.ixvitec.app.seeker.ui.features.review

import backend.BackendServer.Relationship
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.features.feedback.FeedbackPage
import com.ixvitec.app.seeker.ui.features.session.CallTest
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.RelationshipType
import org.openapitools.client.model.SessionMessage
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionNegotiationAction
import org.openapitools.client.model.SessionNegotiationData

class ReviewPageTest : CallTest() {
    @Test fun reviewTheHelperAfterSheEndsTheCall() {
        acceptedCall()
        // Once the helper sends END, the review page is expected next.
        send(SessionMessage().type(SessionMessageType.NEGOTIATION).negotiationData(SessionNegotiationData().action(SessionNegotiationAction.END)))
        val page = shownPage<ReviewPage>()
        assertEquals("Maria Keller", page.nameLabel.text.toString())

        page.submitButton.performClick()
        assertEquals(nav.getString(R.string.review_inputerror), shownAlertText())
        pressAlert()

        page.starRating.rating = 4f
        page.reviewInput.setText("Quick and kind")
        page.preferredSwitch.toggle()
        // Counting first lets drop(...).single() below require exactly one new review, whatever
        // the backend held before.
        val reviews = backend.reviews.size
        page.submitButton.performClick()
        shownPage<FeedbackPage>()
        val review = backend.reviews.drop(reviews).single()
        val seeker = DatabaseService.singleton.activeProfile!!.user.id
        // The rating is stored as a Double, so the 4f set on the bar is compared as 4.0.
        assertEquals(listOf(seeker, call.helper!!.id, 4.0, "Quick and kind"), listOf(review.reviewerID, review.revieweeID, review.rating, review.comment))
        assertTrue(Relationship(seeker, call.helper!!.id!!, RelationshipType.PREFERRED) in backend.relationships)
    }
}
