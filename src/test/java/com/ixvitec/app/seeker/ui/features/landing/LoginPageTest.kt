/*
 * Checks password login and the forgot-password flow. Each test registers a seeker first and
 * reaches LoginPage through the menu of an anonymous session.
 */
package com.ixvitec.app.seeker.ui.features.landing

import android.content.DialogInterface
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.PASSWORD
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.ui.features.main.MainPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginPageTest : AppTest() {
    /**
     * Opens the login page from an anonymous session's menu, then idles once more so the page
     * settles before input is typed.
     */
    private fun loginPage(): LoginPage {
        startAnonymous()
        openMenu().loginButton.performClick()
        return waitForPage<LoginPage>().also { idle() }
    }

    @Test fun wrongPasswordStaysRightPasswordLogsInAndStoresTheCredentials() {
        val email = newSeeker()
        val page = loginPage()
        page.emailInput.editText.setText(email)
        page.passwordInput.editText.setText("Wrong1pass")
        page.loginButton.performClick()
        // A wrong password shows the backend's error text and keeps the login page on top.
        waitFor("error") { shownAlertText() == "Wrong email or password" }
        assertTrue(nav.topPage is LoginPage)

        page.passwordInput.editText.setText(PASSWORD)
        page.loginButton.performClick()
        waitForPage<MainPage>()
        assertTrue(ActiveUser.singleton.loggedIn)
        // The registered account replaced the anonymous one.
        assertEquals(true, DatabaseService.singleton.activeProfile!!.user.registrationCompleted)
        // The email and the correct password are both stored as the credentials.
        UserData.singleton.credentials!!.let { assertEquals(email to PASSWORD, it.username to it.password) }
    }

    @Test fun forgotPasswordNeedsAnEmailThenSendsTheResetOnlyWhenConfirmed() {
        val email = newSeeker()
        val page = loginPage()
        // Without an email, the reset is refused with an alert before any confirmation is asked.
        page.forgotPasswordButton.performClick()
        assertEquals(page.getString(R.string.login_forgotpassword_noemail), shownAlertText())

        page.emailInput.editText.setText(email)
        page.forgotPasswordButton.performClick()
        // Declining the confirmation sends nothing. Filtering the backend's resets by this address
        // then shows exactly one, which ignores resets made by other tests.
        pressAlert(DialogInterface.BUTTON_NEGATIVE)
        page.forgotPasswordButton.performClick()
        assertEquals(page.getString(R.string.login_forgotpassword_prompt), shownAlertText())
        pressAlert()
        waitFor("sent") { shownAlertText() == page.getString(R.string.settings_changepassword_sent) }
        assertEquals(listOf(email), backend.passwordResets.filter { it == email })
        assertTrue(nav.topPage is LoginPage)
    }
}
