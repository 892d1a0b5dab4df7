/*
 * Checks the login renewal that runs when the app comes back to the foreground. While the stored
 * token is fresh, the session is kept even though the stored password is wrong. Once the token is
 * an hour old, the app logs in again, fails, and falls back to the landing page.
 */
package com.ixvitec.app.seeker.model.data

import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.PASSWORD
import com.ixvitec.app.seeker.logic.FreshTokenService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.features.landing.LandingPage
import com.ixvitec.app.seeker.ui.features.main.MainPage
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData

class ActiveUserTest : AppTest() {
    /**
     * Runs the activity through pause, stop, restart and resume, as when the user leaves and
     * returns, then lets queued work finish.
     */
    private fun leaveAndReturn() {
        controller.pause().stop().restart().resume()
        idle()
    }

    @Test fun returningLogsInAgainOnlyWhenTheTokenIsNoLongerFresh() {
        val email = newSeeker()
        startLoggedIn(email)
        // From here a login request with the stored credentials would fail.
        UserData.singleton.storeCredentials(email, "Wrong1pass")
        leaveAndReturn()
        assertTrue(ActiveUser.singleton.loggedIn)
        assertTrue(nav.topPage is MainPage)

        // A real token is fetched directly, so only its issue time differs from a fresh login.
        // Backdated by 3600 * 1000 ms, it is no longer treated as fresh.
        val token = AuthApi().login(APIKeys.HTTP_API_VERSION, LoginData().email(email).password(PASSWORD)).token
        FreshTokenService.singleton.setup(token, Date(System.currentTimeMillis() - 3600 * 1000L))
        leaveAndReturn()
        waitForPage<LandingPage>()
        assertFalse(ActiveUser.singleton.loggedIn)
        // Kept, so a later start can try them again.
        assertEquals("Wrong1pass", UserData.singleton.credentials!!.password)
    }
}
