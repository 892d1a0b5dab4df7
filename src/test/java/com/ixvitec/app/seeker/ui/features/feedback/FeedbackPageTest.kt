/*
 * Checks the two answers on the feedback page that follows a call: yes leads to the store promo,
 * and no leads to a retry list of helpers that leaves out the helper just called.
 */
package com.ixvitec.app.seeker.ui.features.feedback

import com.ixvitec.app.seeker.ui.features.session.CallTest
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersAdapter
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListRetryPage
import com.ixvitec.app.seeker.ui.features.storepromo.StorePromoPage
import org.junit.Assert.*
import org.junit.Test

class FeedbackPageTest : CallTest() {
    @Test fun yesOpensTheStorePromo() {
        feedbackAfterTheCall().yesButton.performClick()
        shownPage<StorePromoPage>()
    }

    @Test fun noOffersOtherHelpers() {
        feedbackAfterTheCall().noButton.performClick()
        val retry = shownPage<HelpersListRetryPage>()
        assertEquals(retry.lastHelperId, call.helper!!.id)
        val adapter = retry.recyclerView.adapter as HelpersAdapter
        // The helper list loads asynchronously, so the test waits for a known other helper to
        // appear before checking that the called one is absent.
        waitFor("helpers") { adapter.helpers.any { it.firstname == "Tom" } }
        assertTrue(adapter.helpers.none { it.id == call.helper!!.id })
        assertTrue(nav.supportFragmentManager.backStackEntryCount == 1)

        retry.cancelButton.performClick()
        shownPage<StorePromoPage>()
    }
}
