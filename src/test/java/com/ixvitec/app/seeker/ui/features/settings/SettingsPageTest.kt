/*
 * Checks the settings rows. Rating opens the Play Store, and logout clears the stored login and
 * makes the old token fail at the backend. The password change sends a reset after confirmation,
 * and the legal rows open web pages over the app. Each test logs in a new seeker and opens
 * settings from the menu.
 */
package com.ixvitec.app.seeker.ui.features.settings

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.FreshTokenService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.ui.common.WebPage
import com.ixvitec.app.seeker.ui.features.landing.LandingPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.openapitools.client.ApiException
import org.openapitools.client.Configuration
import org.openapitools.client.api.AuthApi
import org.robolectric.Shadows.shadowOf

class SettingsPageTest : AppTest() {
    private fun settings(email: String = newSeeker()): SettingsPage {
        startLoggedIn(email)
        openMenu().settingsButton.performClick()
        return waitForPage<SettingsPage>().also { idle(100) }
    }

    private fun SettingsPage.clickRow(name: Int) {
        // Matches a laid-out row by its label text, so a row that is not laid out is not found.
        fun row() = recyclerView.children.firstOrNull { it.findViewById<TextView>(R.id.cell_singleline_label)?.text == getString(name) }
        // If the row is missing, scrolls to the last item and waits so the lower rows get laid
        // out; row()!! fails the test if the row is still missing.
        if (row() == null) recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1).also { idle(100) }
        row()!!.performClick()
        idle()
    }

    @Test fun rateOpensTheStoreAndLogoutEndsTheLoginHereAndAtTheBackend() {
        val page = settings()
        page.clickRow(R.string.settings_rate)
        val store = shadowOf(nav).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(APIKeys.URL_STORE, store.dataString)
        assertEquals("com.android.vending", store.`package`)

        // Reads the private token before logout so the test can later try it against the backend.
        val token = FreshTokenService::class.java.getDeclaredField("authToken").apply { isAccessible = true }
            .get(FreshTokenService.singleton) as String
        page.clickRow(R.string.settings_logout)
        // Without credentials the fresh main page sends the user on to the landing page.
        waitForPage<LandingPage>()
        assertFalse(ActiveUser.singleton.loggedIn)
        assertNull(UserData.singleton.credentials)
        Configuration.getDefaultApiClient().setApiKey(token)
        // Calls logout with the old token; if no exception or a non-ApiException comes back, code
        // is null and the assertion fails.
        val code = runCatching { AuthApi().logout(APIKeys.HTTP_API_VERSION, null) }.exceptionOrNull() as? ApiException
        assertEquals(401, code?.code)
    }

    @Test fun changePasswordSendsTheResetForTheAccountWhenConfirmed() {
        val email = newSeeker()
        val page = settings(email)
        page.clickRow(R.string.settings_changepassword)
        assertEquals(page.getString(R.string.settings_changepassword_prompt), shownAlertText())
        pressAlert()
        waitFor("sent") { shownAlertText() == page.getString(R.string.settings_changepassword_sent) }
        // Exactly one reset for this account, so a repeated send would fail the check.
        assertEquals(listOf(email), backend.passwordResets.filter { it == email })
    }

    @Test fun infoRowsShowTermsPrivacyAndLegalOverTheApp() {
        val page = settings()
        // Each row opens a WebPage loading its URL, and closing it returns to settings before the
        // next row.
        for ((row, url) in listOf(R.string.settings_terms to APIKeys.URL_TERMS,
            R.string.settings_policy to APIKeys.URL_POLICY, R.string.settings_legal to APIKeys.URL_LEGAL)) {
            page.clickRow(row)
            val web = nav.overFragment as WebPage
            assertEquals(url, shadowOf(web.requireView().findViewById<WebView>(R.id.page_web_webview)).lastLoadedUrl)
            web.requireView().findViewById<View>(R.id.page_web_button_close).performClick()
        }
    }
}
