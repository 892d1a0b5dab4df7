/*
 * Shows a landing page without a navigation bar, offering the terms, a quick anonymous start and
 * full sign-up. The label and button listeners are set in commonInit, and the views are fetched
 * from the page's view on each access. The quick start registers a seeker account with a
 * timestamp-based email and a random password. It hands the result to ActiveUser for login
 * processing and then opens the main screen, with a wait alert shown while the request runs.
 */
package com.ixvitec.app.seeker.ui.features.landing

import android.view.View
import android.widget.TextView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.WebPage
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.getTimestamp
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData
import org.openapitools.client.model.RegistrationData
import org.openapitools.client.model.UserAccountType
import java.security.SecureRandom
import java.util.Date

class LandingPage : APage()
{
    override fun showsNavigationBar(): Boolean = false

    override val layout: Int = R.layout.page_landing

    val activeUser: ActiveUser by lazy { ActiveUser.singleton }

    val termsLabel: TextView
        get() = requireView().findViewById(R.id.page_landing_label_terms)

    val fastHelpButton: XOOButton
        get() = requireView().findViewById(R.id.page_landing_button_fasthelp)

    val registrationButton: XOOButton
        get() = requireView().findViewById(R.id.page_landing_button_registration)

    /////////////////
    // Activity Lifecycle
    /////////////////

    override fun commonInit()
    {
        super.commonInit()

        this.termsLabel.setOnClickListener(::clickTerms)
        this.fastHelpButton.setOnClickListener(::clickFastHelp)
        this.registrationButton.setOnClickListener(::clickRegistration)
    }

    ////////////////////
    // Action
    ////////////////////

    fun clickTerms(view: View? = null)
    {
        this.nav.showOver(
            WebPage().also {
                it.url = APIKeys.URL_TERMS
            }
        )
    }

    fun clickFastHelp(view: View? = null)
    {
        // Registers an anonymous seeker account and logs it in
        val email = "anonymous${getTimestamp(Date())}@mail.example"
        val password = generateAnonymousPassword()

        // The same LoginData goes into the registration request and later into processLogin, so
        // both see this email, password and device id.
        val loginData = LoginData()
            .email(email)
            .password(password)
            .accountType(UserAccountType.SEEKER)
            .deviceID(UserData.deviceID)

        val registrationData = RegistrationData().loginUserdata(loginData)

        Alert.Wait(
            message = this.getString(R.string.landing_wait_message)
        ) { alert ->
            this.promise {
                AuthApi().register(APIKeys.HTTP_API_VERSION, registrationData)
            }.thenUI { loginReturn ->
                this.activeUser.processLogin(this.nav, loginData, loginReturn, Date(), true)
                alert.dismiss()
                this.nav.showMain()
            }.catchUI { error ->
                alert.dismiss()
                // On failure the alert is dismissed first, then the error is converted with
                // createXOOError, logged and presented, and no navigation happens.
                error.createXOOError().logAndPresent()
            }
        }
    }

    fun clickRegistration(view: View? = null)
    {
        val signUpPage = SignUpPage()
        this.nav.push(signUpPage)
    }

    private fun generateAnonymousPassword(): String
    {
        // Each of the 24 random bytes becomes two lowercase hex digits, giving 48 characters. For
        // example, byte 10 gives 0a and byte -1 gives ff, since %x on a Byte uses its unsigned
        // 8-bit value.
        val bytes = ByteArray(24)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
