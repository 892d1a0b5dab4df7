/*
 * Exercises the landing page's ways in: anonymous fast help, sign-up with its input checks, and
 * the terms page shown over the app. Results are checked both in the app's stored state and in the
 * user records that the test backend exposes.
 */
package com.ixvitec.app.seeker.ui.features.landing

import android.view.View
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.PASSWORD
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.ui.common.WebPage
import com.ixvitec.app.seeker.ui.features.main.MainPage
import com.ixvitec.app.seeker.ui.features.profile.ProfilePage
import com.ixvitec.app.seeker.ui.features.profile.edit.ProfileEditPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LandingPageTest : AppTest() {
    /**
     * Starts navigation and waits until a LandingPage is shown; the page type is inferred from the
     * return type.
     */
    private fun landing(): LandingPage {
        startNav()
        return waitForPage()
    }

    @Test fun fastHelpLogsInAnAnonymousAccountThatTheMenuTreatsAsLoggedOut() {
        landing().fastHelpButton.performClick()
        waitForPage<MainPage>()
        val user = DatabaseService.singleton.activeProfile!!.user
        assertTrue(ActiveUser.singleton.loggedIn)
        // Fast help creates an account whose registration is not completed and stores a generated
        // 48-character password for it.
        assertEquals(false, backend.users.single { it.id == user.id }.registrationCompleted)
        assertEquals(48, UserData.singleton.credentials!!.password.length)

        // Even though the user is logged in, the menu shows its logged-out view for this
        // unregistered account.
        assertTrue(openMenu().loggedOutView.isShown)
    }

    @Test fun signUpRegistersThenShowsMainProfileAndProfileEdit() {
        landing().registrationButton.performClick()
        idle()
        val page = waitForPage<SignUpPage>()
        // A nanoTime-based address keeps each run's email unused in the backend.
        val email = "new${System.nanoTime()}@mail.example"
        page.emailInput.editText.setText(email)
        page.passwordInput.editText.setText(PASSWORD)
        page.passwordRepeatInput.editText.setText(PASSWORD)
        page.signUpButton.performClick()

        // After sign-up, the edit page sits on the profile page, which sits on the main page; the
        // two pops below check that stack.
        waitForPage<ProfileEditPage>()
        val user = backend.users.single { it.id == DatabaseService.singleton.activeProfile!!.user.id }
        assertEquals(true, user.registrationCompleted)
        assertEquals(email, UserData.singleton.credentials!!.username)
        nav.pop(false)
        assertTrue(nav.topPage is ProfilePage)
        nav.pop(false)
        assertTrue(nav.topPage is MainPage)
    }

    @Test fun signUpShowsEachRuleThenTheBackendsError() {
        landing().registrationButton.performClick()
        idle()
        val page = waitForPage<SignUpPage>()
        // An empty form shows the general input alert and marks both required fields.
        page.signUpButton.performClick()
        assertEquals(page.getString(R.string.common_alert_inputserror), shownAlertText())
        assertTrue(page.emailInput.requiredLabel.isShown)
        assertTrue(page.passwordInput.requiredLabel.isShown)

        page.emailInput.editText.setText("not an@address")
        page.signUpButton.performClick()
        assertEquals(page.getString(R.string.common_input_email_required), page.emailInput.requiredLabel.text)
        page.emailInput.editText.setText("jonas.weber@mail.example")
        // Each password breaks exactly one rule, so the label shows that rule's message. Pass1! is
        // too short, PASSWORD1 has no lowercase letter, password1 has no uppercase letter, and
        // Password! has no digit.
        for ((password, rule) in listOf("Pass1!" to R.string.input_password_required_mincharacters,
            "PASSWORD1" to R.string.input_password_required_lowercase,
            "password1" to R.string.input_password_required_uppercase,
            "Password!" to R.string.input_password_required_number)) {
            page.passwordInput.editText.setText(password)
            page.signUpButton.performClick()
            assertEquals(page.getString(rule), page.passwordInput.requiredLabel.text)
        }
        page.passwordInput.editText.setText(PASSWORD)
        // A repeat that differs from a valid password marks only the repeat field, and the
        // password label is hidden again.
        page.passwordRepeatInput.editText.setText("Password2!")
        page.signUpButton.performClick()
        assertEquals(page.getString(R.string.input_passwordrepeat_required), page.passwordRepeatInput.requiredLabel.text)
        assertFalse(page.passwordInput.requiredLabel.isShown)

        page.passwordRepeatInput.editText.setText(PASSWORD)
        page.signUpButton.performClick()
        // The test expects the backend to report this fixed address as already registered; the
        // page stays on top and no login happens.
        waitFor("backend error") { shownAlertText()?.contains("already registered") == true }
        assertTrue(nav.topPage is SignUpPage)
        assertFalse(ActiveUser.singleton.loggedIn)
    }

    @Test fun termsShowOverTheAppAndClose() {
        landing().termsLabel.performClick()
        // The terms page is an overlay fragment, not a page on the stack, so closing it leaves the
        // landing page on top.
        val web = nav.overFragment as WebPage
        val webView = web.requireView().findViewById<android.webkit.WebView>(R.id.page_web_webview)
        assertEquals(APIKeys.URL_TERMS, shadowOf(webView).lastLoadedUrl)
        web.requireView().findViewById<View>(R.id.page_web_button_close).performClick()
        assertNull(nav.overFragment)
        assertTrue(nav.topPage is LandingPage)
    }
}
