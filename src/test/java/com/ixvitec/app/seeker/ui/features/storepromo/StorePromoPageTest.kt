/*
 * Answers yes on the call feedback, presses the promo page's visit button, and checks that a
 * logged-in seeker lands in the store while an anonymous seeker gets a sign-up alert leading to
 * the sign-up page.
 */
package com.ixvitec.app.seeker.ui.features.storepromo

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.features.landing.SignUpPage
import com.ixvitec.app.seeker.ui.features.session.CallTest
import com.ixvitec.app.seeker.ui.features.store.StorePage
import org.junit.Assert.assertEquals
import org.junit.Test

class StorePromoPageTest : CallTest() {
    private fun visitStore() {
        feedbackAfterTheCall(login).yesButton.performClick()
        shownPage<StorePromoPage>().getVisitButton().performClick()
        idle()
    }

    /**
     * This is a var so a test can swap the start-up step before visitStore reads it, and the
     * trailing Unit pins the lambda type to () -> Unit so either start call fits.
     */
    private var login = { startLoggedIn(); Unit }

    @Test fun visitGoesToTheStore() {
        visitStore()
        shownPage<StorePage>()
    }

    @Test fun anonymousSeekerIsAskedToSignUp() {
        // This has to run before visitStore, because visitStore reads login when it is called.
        login = { startAnonymous(); Unit }
        visitStore()
        assertEquals(nav.getString(R.string.storepromo_prompt_loggedout), shownAlertText())
        pressAlert()
        shownPage<SignUpPage>()
    }
}
