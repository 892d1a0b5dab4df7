/*
 * Runs the seeker's login session through one shared instance that coordinates stored credentials,
 * the fresh-token service, the profile database and push setup. autoLogin either shows the landing
 * screen, reloads the current screen, or signs in again with saved credentials. login calls the
 * auth API and passes the response to processLogin on the UI side. processLogin fills the shared
 * services in a fixed order and sets loggedIn only at the end, and logOut undoes that state.
 */
package com.ixvitec.app.seeker.model.data

import com.ixvitec.app.seeker.logic.BugTracking
import com.ixvitec.app.seeker.logic.FreshTokenService
import com.ixvitec.app.seeker.logic.PushService
import com.ixvitec.app.seeker.logic.Tracking
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import com.ixvitec.app.seeker.utility.PromiseUtils
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUIVoid
import java.util.Date
import java.util.concurrent.CompletableFuture
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData
import org.openapitools.client.model.LoginReturn
import org.openapitools.client.model.UserAccountType
import org.openapitools.client.model.UserViewModel

class ActiveUser private constructor(){
    companion object {
        val singleton = ActiveUser()
    }

    val userData by lazy { UserData.singleton }
    val databaseService by lazy { DatabaseService.singleton }
    val freshTokenService by lazy { FreshTokenService.singleton }
    val pushService by lazy { PushService.singleton }

    var loggedIn = false
        private set

    fun autoLogin(nav: NavActivity): CompletableFuture<Void> {
        val cred = userData.credentials
        // With no saved credentials there is nothing to sign in with, so any leftover session is
        // cleared and the landing screen is shown.
        if(cred == null) {
            logOut(true)
            nav.showLanding()
            return PromiseUtils.VOID_PROMISE
        }else{
            // Re-login is skipped only when this instance has already logged in and the current
            // token is still fresh; otherwise the stored credentials are replayed.
            if(loggedIn && freshTokenService.isCurrentTokenFresh()) {
                nav.reloadTop()
                return PromiseUtils.VOID_PROMISE
            }else
                return loginFromCredentials(nav, cred.username, cred.password)
        }
    }
    fun resetLogin(nav: NavActivity){
        // Clearing the flag first makes autoLogin skip the fresh-token shortcut and do a full
        // credential login.
        loggedIn = false
        autoLogin(nav)
    }

    fun login(nav: NavActivity, username: String, password: String, freshUser: Boolean = true): CompletableFuture<Void> {
        val authPayload = LoginData()
            .email(username)
            .password(password)
            .accountType(UserAccountType.SEEKER)
            .deviceID(UserData.deviceID)
        return promise { AuthApi().login(APIKeys.HTTP_API_VERSION, authPayload) }.thenUIVoid{ user ->
            processLogin(nav, authPayload, user, Date(), freshUser)
        }.always { nav.reloadTop() }
    }

    fun processLogin(nav: NavActivity, credentials: LoginData, payload: LoginReturn, payloadReceivedAt: Date, freshUser: Boolean){
        // A manual login wipes the previously stored user before saving the new credentials, while
        // a replay of stored credentials passes false and keeps them.
        if(freshUser)
            userData.deleteActive()
        userData.storeCredentials(credentials.email, credentials.password)
        freshTokenService.setup(payload.token, payloadReceivedAt)
        databaseService.cleanProfile()
        // prepareServices reads activeProfile with !!, so the profile must be set here before it
        // runs.
        databaseService.setupActiveProfile(payload.user, payload.deviceStatus)
        prepareServices(payload.user)
        userData.setWasLoggedIn()
        loggedIn = true
    }

    fun logOut(withCredentials: Boolean = true){
        loggedIn = false
        freshTokenService.reset()
        databaseService.clean()
        if(withCredentials)
            userData.deleteActive()
    }

    private fun loginFromCredentials(nav: NavActivity, storedUsername: String, storedPassword: String): CompletableFuture<Void>{
        nav.showFullscreenLoading()
        freshTokenService.reset()
        val p = login(nav,storedUsername, storedPassword, false)
            .always { nav.hideFullscreenLoading() }
        // On failure the error is logged and the session is dropped with logOut(false), which
        // keeps the stored credentials, and the landing screen is shown.
        p.catchUI { it.createXOOError().log(); logOut(false); nav.showLanding() }
        return p
    }

    private fun prepareServices(user: UserViewModel){
        BugTracking.SetupUser(user)
        Tracking.SetupUser(user)
        pushService.setup(databaseService.activeProfile!!.user.id)
    }
}
