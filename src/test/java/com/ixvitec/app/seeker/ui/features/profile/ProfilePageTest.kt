/*
 * Opens the profile page from the app menu against the test backend and checks its header, its
 * rating summary and its review rows in both directions. Every expected value is computed from
 * backend.reviews, filtered by the logged-in user's id, so the checks follow whatever review data
 * the backend holds. Rows are read only from the children the recycler view has attached. The
 * screen is set 1200dp high, so more of them fit on screen at once.
 */
package com.ixvitec.app.seeker.ui.features.profile

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.features.profile.reviews.ReviewCell
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.api.UsersApi
import org.robolectric.annotation.Config

@Config(qualifiers = "h1200dp")
class ProfilePageTest : AppTest() {
    /**
     * Maps each attached child to its view holder, casting every holder to ReviewCell, so rows
     * scrolled out of view are not counted.
     */
    private fun ProfilePage.rows() = (0 until recyclerView.childCount).map { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as ReviewCell }

    @Test fun profileFromMenuShowsUserAndReviews() {
        startLoggedIn("jonas.weber@mail.example")
        val me = DatabaseService.singleton.activeProfile!!.user
        val menu = openMenu()
        // The stand-in answers nothing while the test holds it: the page shows its loading rows.
        val page = synchronized(backend) {
            menu.profileButton.performClick()
            // The idle runs before the lock is released, so the page renders its placeholder state
            // first; the check after the block expects three rows, none of them clickable.
            waitForPage<ProfilePage>().also { idle(100) }
        }.also { p -> assertEquals(3, p.rows().size); assertTrue(p.rows().all { !it.itemView.isClickable }) }

        val forMe = backend.reviews.filter { it.revieweeID == me.id }
        val byMe = backend.reviews.filter { it.reviewerID == me.id }
        // The count alone cannot tell the real rows from the loading ones, so clickability is
        // waited for too, since the loading rows are not clickable.
        waitFor("reviews") { page.rows().size == forMe.size && page.rows().all { it.itemView.isClickable } }
        assertEquals("Jonas Weber", page.nameLabel.text.toString())
        assertEquals("Bremen", page.locationLabel.text.toString())
        assertEquals("de", page.languagesLabel.text.toString())
        // The expected rating is the plain mean of the ratings, for example 4 and 5 give 4.5f,
        // compared with exact float equality.
        assertEquals(forMe.map { it.rating }.average().toFloat(), page.starRating.rating)
        assertEquals("(${forMe.size})", page.ratingCountLabel.text.toString())
        // Rows for reviews about the user show the reviewer's id as their name text, in the order
        // the backend holds them.
        assertEquals(forMe.map { it.reviewerID.toString() }, page.rows().map { it.nameLabel.text.toString() })

        page.reviewsByMeButton.performClick()
        idle(100)
        // In this list each row shows the reviewee's id and the comment, and the count label below
        // still shows the number received.
        assertEquals(byMe.map { it.revieweeID.toString() to it.comment }, page.rows().map { it.nameLabel.text.toString() to it.reviewLabel.text.toString() })
        assertEquals("(${forMe.size})", page.ratingCountLabel.text.toString())
        page.reviewsForMeButton.performClick()
        idle(100)
        assertEquals(forMe.size, page.rows().size)
        // After switching back, the empty-state label must not be visible.
        assertTrue(page.noContentLabel!!.visibility != View.VISIBLE)
    }

    @Test fun newUserSeesPhotoFromStandInAndNoReviews() {
        startLoggedIn()
        val me = DatabaseService.singleton.activeProfile!!.user
        // The width of 30 is what the wait below looks for in the page's bitmap to know this
        // picture has loaded.
        val photo = File.createTempFile("photo", ".png").writePicture(30, 20)
        // The upload goes through the generated API client before the page exists, so the page
        // only has the picture from the backend.
        UsersApi().profileImageUpload(me.id, APIKeys.HTTP_API_VERSION, photo)

        openMenu().profileButton.performClick()
        val page = waitForPage<ProfilePage>()
        waitFor("photo") { (page.profileImage.drawable as? BitmapDrawable)?.bitmap?.width == 30 }
        waitFor("no reviews") { page.noContentLabel!!.visibility == View.VISIBLE && page.rows().isEmpty() }
        assertEquals(nav.getString(R.string.reviews_none), page.noContentLabel!!.text.toString())
        assertEquals("(0)", page.ratingCountLabel.text.toString())
    }
}
