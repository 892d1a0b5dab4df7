/*
 * Shows a seeker sign-up form, validates its email, password and repeated-password inputs on a
 * button tap, and registers the account through AuthApi while a wait alert is shown. On success it
 * logs the user in with the same credentials, shows the main screen, and stacks the profile page
 * with its edit page on top. On failure it dismisses the alert and presents the error. The view
 * getters call requireView on every access, so they work only while the page's view exists.
 */
package com.ixvitec.app.seeker.ui.features.landing

import android.view.View
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.input.XOOEmailInput
import com.ixvitec.app.seeker.ui.common.input.XOOPasswordInput
import com.ixvitec.app.seeker.ui.common.input.XOOPasswordRepeatInput
import com.ixvitec.app.seeker.ui.features.profile.ProfilePage
import com.ixvitec.app.seeker.ui.features.profile.edit.ProfileEditPage
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import java.util.Date
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData
import org.openapitools.client.model.RegistrationData
import org.openapitools.client.model.UserAccountType

class SignUpPage : APage() {
    override val layout: Int get() {return R.layout.page_signup}

    override fun commonInit() {
        super.commonInit()
        // These links go through the getters below, so they need the inflated view when commonInit
        // runs.
        emailInput.nextInput = passwordInput
        passwordInput.nextInput = passwordRepeatInput
        passwordRepeatInput.baseInput = passwordInput
        signUpButton.setOnClickListener { clickSignUp(it) }
    }

    fun clickSignUp(view: View? = null) {
        // Stops before any network call when an input fails validation, showing one generic input
        // error.
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }
        val email = emailInput.getInput()
        val password = passwordInput.getInput()
        // The credentials are sent for registration and are also passed to processLogin after
        // success, with the account type fixed to SEEKER.
        val credentials = LoginData()
            .email(email)
            .password(password)
            .accountType(UserAccountType.SEEKER)
            .deviceID(UserData.deviceID)
        val registrationData = RegistrationData()
            .loginUserdata(credentials)
            .registrationCompleted(true)
        Alert.Wait(message = getString(R.string.signup_wait_message)) { alert ->
            promise {
                AuthApi().register(APIKeys.HTTP_API_VERSION, registrationData)
            }
                .thenUI { payload ->
                    activeUser.processLogin(nav, credentials, payload, Date(), true)
                    // The alert is dismissed only after processLogin returns, so the wait message
                    // stays up while the login is processed.
                    alert.dismiss()
                    nav.showMain()
                    // Pushing the profile page first leaves the edit page on top.
                    nav.push(ProfilePage())
                    nav.push(ProfileEditPage())
                }.catchUI { error ->
                        alert.dismiss()
                        error.createXOOError().logAndPresent()
                }
        }
    }

    private fun validateAndShow(): Boolean {
        // The non-short-circuit `and` runs every check, so a bad email and an empty password are
        // both marked at once.
        return emailInput.validateAndShow() and
            passwordInput.validateAndShow() and
            passwordRepeatInput.validateAndShow()
    }

    // Values
    val emailInput: XOOEmailInput get() = requireView().findViewById(R.id.page_signup_input_email)
    val passwordInput: XOOPasswordInput get() = requireView().findViewById(R.id.page_signup_input_password)
    val passwordRepeatInput: XOOPasswordRepeatInput get() = requireView().findViewById(R.id.page_signup_input_passwordrepeat)
    val signUpButton: XOOButton get() = requireView().findViewById(R.id.page_signup_button)
    val activeUser by lazy { ActiveUser.singleton }
}
