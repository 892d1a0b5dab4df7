/*
 * A login screen that fills its layout, moves focus from the email field to the password field,
 * and wires two buttons. "Forgot password" checks the email, asks the user to confirm, then shows
 * a wait alert while the reset request runs. "Login" checks both fields, then shows a wait alert
 * while the shared active user signs in. In both flows the wait alert is dismissed before either
 * the result or a presented error is shown.
 */
package com.ixvitec.app.seeker.ui.features.landing

import android.view.View
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.input.XOOEmailInput
import com.ixvitec.app.seeker.ui.common.input.XOOPasswordInput
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.AuthApi

class LoginPage : APage() {
    /**
     * Resolved on first access, so the page and any other holder of ActiveUser.singleton share the
     * same user state.
     */
    val activeUser: ActiveUser by lazy { ActiveUser.singleton }

    override val layout: Int get() = R.layout.page_login

    // =============================================
    // UI Elements (Views)
    val emailInput: XOOEmailInput get() = requireView().findViewById(R.id.page_login_input_email)
    /**
     * Like the other view getters, each read performs a fresh lookup in the page's view rather
     * than caching the reference.
     */
    val passwordInput: XOOPasswordInput get() = requireView().findViewById(R.id.page_login_input_password)
    val forgotPasswordButton: XOOButton get() = requireView().findViewById(R.id.page_login_button_forgotpassword)
    val loginButton: XOOButton get() = requireView().findViewById(R.id.page_login_button_login)

    /**
     * The super call runs first, before the fields are linked and the listeners are attached.
     */
    override fun commonInit() {
        super.commonInit()

        // Set up initial state
        emailInput.nextInput = passwordInput

        // Set up event listeners
        forgotPasswordButton.setOnClickListener(::clickForgotPassword)
        loginButton.setOnClickListener(::clickLogin)
    }

    // =============================================
    // Action Methods
    fun clickForgotPassword(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        // A failed check both marks the field and shows a basic alert, and no reset request is
        // sent.
        if (!emailInput.validateAndShow()) {
            Alert.Basic(message = getString(R.string.login_forgotpassword_noemail))
            return
        }

        // Read before the confirmation dialog, so the reset goes to the address that was valid at
        // click time.
        val address = emailInput.getInput()

        Alert.Choice(
            message = getString(R.string.login_forgotpassword_prompt),
            positiveCallback = {
                Alert.Wait(message = getString(R.string.settings_changepassword_sending)) { alert ->
                    // Sending Password Reset
                    promise { AuthApi().sendPasswordReset(APIKeys.HTTP_API_VERSION, address, null) }.thenUI {
                        // The wait alert is closed before the confirmation, so the two alerts are
                        // never shown together.
                        alert.dismiss()
                        Alert.Basic(message = getString(R.string.settings_changepassword_sent))
                    }.catchUI { error ->
                        alert.dismiss()
                        error.createXOOError().logAndPresent()
                    }
                }
            }
        )
    }

    fun clickLogin(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        // If any field fails, the user sees one generic input alert on top of the per-field error
        // states.
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }

        val email = emailInput.getInput()
        val password = passwordInput.getInput()

        Alert.Wait(message = getString(R.string.login_wait_message)) { alert ->
            // Logging the user in
            activeUser.login(nav, email, password).then {
                alert.dismiss()
                // Leaves the login page only after the login promise succeeds; failures keep the
                // user on this page.
                backAction()
            }.catchUI { error ->
                alert.dismiss()
                error.createXOOError().logAndPresent()
            }
        }
    }

    // Validates both inputs so that every field shows its error state
    private fun validateAndShow() = emailInput.validateAndShow() and passwordInput.validateAndShow()
}
