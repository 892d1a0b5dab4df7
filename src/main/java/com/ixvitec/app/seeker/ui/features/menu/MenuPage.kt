/*
 * Runs the app's side menu: it wires each menu button to an action, greys out and gates the
 * member-only actions when the user is logged out or anonymous, and routes to login, sign-up,
 * profile, store, settings and sharing. commonInit attaches the click handlers, and refreshUI
 * recomputes the logged-out state on each refresh to toggle the logged-out panel and button
 * colours. Every gated handler checks the same isLoggedOut test and shows a sign-up prompt instead
 * of acting. The debug-session path asks for camera, then microphone, then overlay permission,
 * then fills the shared session info, starts the outgoing call and launches SessionActivity.
 */
package com.ixvitec.app.seeker.ui.features.menu

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.extensions.isAnonymous
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.features.landing.LoginPage
import com.ixvitec.app.seeker.ui.features.landing.SignUpPage
import com.ixvitec.app.seeker.ui.features.profile.ProfilePage
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.settings.SettingsPage
import com.ixvitec.app.seeker.ui.features.share.SharePopupPage
import com.ixvitec.app.seeker.ui.features.store.StorePage
import com.ixvitec.app.seeker.ui.features.store.StoreSplashPage
import org.openapitools.client.model.SessionType
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserAccountType
import org.openapitools.client.model.UserOnlineStatus
import org.openapitools.client.model.UserViewModel

class MenuPage : AMenuPage() {
    /**
     * Both singletons are resolved lazily on first use, so constructing the page does not touch
     * them.
     */
    val activeUser: ActiveUser by lazy { ActiveUser.singleton }
    val databaseService: DatabaseService by lazy { DatabaseService.singleton }

    override val layout: Int get() = R.layout.page_menu

    /**
     * Each view getter looks its view up again on every access through requireView, so none may be
     * read while the page has no view.
     */
    override fun getLeftView(): View = requireView().findViewById<ConstraintLayout>(R.id.page_menu_view_leftpanel)
    override fun getRightView(): View = requireView().findViewById<ImageView>(R.id.page_menu_image_rightpanel)
    override fun getBuildLabel(): TextView = requireView().findViewById<TextView>(R.id.page_menu_label_build)
    val mainView: View get() = requireView().findViewById<ConstraintLayout>(R.id.page_menu_view_main)
    val loggedOutView: View get() = requireView().findViewById<ConstraintLayout>(R.id.page_menu_view_loggedout)
    val profileButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_profile)
    val storeButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_store)
    val settingsButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_settings)
    val shareButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_share)
    val appKissButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_appkiss)
    val loginButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_login)
    val signUpButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_signup)
    val debugSessionButton: XOOButton get() = requireView().findViewById(R.id.page_menu_button_debugsession)

    /**
     * The base init runs first, then every button gets a listener that forwards the clicked view
     * to its handler.
     */
    override fun commonInit() {
        super.commonInit()

        profileButton.setOnClickListener { clickProfile(it) }
        storeButton.setOnClickListener { clickStore(it) }
        settingsButton.setOnClickListener { clickSettings(it) }
        shareButton.setOnClickListener { clickShare(it) }
        appKissButton.setOnClickListener { clickAppKiss(it) }
        loginButton.setOnClickListener { clickLogin(it) }
        signUpButton.setOnClickListener { clickSignUp(it) }
        debugSessionButton.setOnClickListener { clickDebugSession(it) }
    }

    /**
     * The click handlers default their view argument to null so they can also be called directly,
     * as the sign-up prompt does with clickSignUp.
     */
    fun clickProfile(view: View? = null) {
        if (isLoggedOut()) {
            showLoggedOutPopup()
        } else {
            transitionTo(ProfilePage())
        }
    }

    fun clickStore(view: View? = null) {
        if (isLoggedOut()) {
            showLoggedOutPopup()
        } else {
            // The menu views animate out before the splash is shown, and the store page is pushed
            // only from the splash callback.
            animateViewsOut()
            nav.showSplash(StoreSplashPage()) {
                nav.push(StorePage(), false)
            }
        }
    }

    fun clickSettings(view: View? = null) {
        if (isLoggedOut()) {
            showLoggedOutPopup()
        } else {
            transitionTo(SettingsPage())
        }
    }

    fun clickShare(view: View? = null) {
        if (isLoggedOut()) {
            showLoggedOutPopup()
        } else {
            // open system share tray to pick an app
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // The shared text is URL_SHARE with the active user's id appended; for id 42 the
                // text ends in "42".
                putExtra(Intent.EXTRA_TEXT, APIKeys.URL_SHARE + databaseService.activeProfile!!.user.id)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share:")
            startActivity(shareIntent)
        }
    }

    fun clickAppKiss(view: View? = null) {
        if (isLoggedOut()) {
            showLoggedOutPopup()
        } else {
            nav.showOver(SharePopupPage())
        }
    }

    fun clickLogin(view: View? = null) {
        transitionTo(LoginPage())
    }

    fun clickSignUp(view: View? = null) {
        transitionTo(SignUpPage())
    }

    fun clickDebugSession(view: View? = null) {
        // nav is kept in a local before close() so the permission callbacks below use that
        // reference after the page closes.
        val activity = nav
        close()

        // Camera, then microphone, then overlay permission are checked in sequence; a refused
        // camera or microphone ends the chain silently, and a missing overlay permission shows its
        // alert without starting the session, so the button must be tapped again.
        DevicePermissionService.singleton.requestCameraPermission(activity) { cameraPermissionResult ->
            if (cameraPermissionResult) {
                DevicePermissionService.singleton.requestMicPermission(activity) { micPermissionResult ->
                    if (micPermissionResult) {
                        if (!DevicePermissionService.singleton.checkPermissionDrawOverlays(activity)) {
                            DevicePermissionService.singleton.showPermissionDrawOverlayAlert(activity)
                        } else {
                            debugSession()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a screen-share session for debugging; a seeker profile is set up only when no active
     * profile exists, so an existing profile is reused as the seeker.
     */
    fun debugSession() {
        if (databaseService.activeProfile == null) {
            databaseService.setupActiveProfile(
                UserViewModel().id(23).type(UserAccountType.SEEKER),
                UserOnlineStatus.AVAILABLE
            )
        }
        // sessionInfo is shared static state that SessionActivity reads, so it must be assigned
        // before the call starts and before the activity is launched.
        SessionActivity.sessionInfo = SessionViewModel()
            .id(0)
            .seeker(databaseService.activeProfile!!.user)
            .helper(UserViewModel().id(-1))
            .sessionType(SessionType.SCREENSHARE)
            .rtcSessionId("debugSesh")
        // SessionActivity takes its connection from the call, so the debug channel is joined first.
        CallService.singleton.startOutgoingCall(SessionActivity.sessionInfo!!)

        val sessionIntent = Intent(nav, SessionActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets the session activity start in a new task from this context.
        sessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        nav.startActivity(sessionIntent)
        nav.registerForFinishSession()
    }

    /**
     * Returns false without touching the views when the base refresh declines, and true once the
     * logged-out panel and button colours have been updated.
     */
    override fun refreshUI(): Boolean {
        if (!super.refreshUI()) return false
        val isLoggedOut: Boolean = isLoggedOut()
        loggedOutView.changeVisibility(isLoggedOut)
        updateButton(profileButton, isLoggedOut)
        updateButton(storeButton, isLoggedOut)
        updateButton(settingsButton, isLoggedOut)
        updateButton(shareButton, isLoggedOut)

        return true
    }

    /**
     * A user counts as logged out when not logged in or when the active profile's user is
     * anonymous; a logged-in user with no active profile counts as logged in, because the
     * null-safe chain yields null, which is not true.
     */
    private fun isLoggedOut(): Boolean {
        return !activeUser.loggedIn || databaseService.activeProfile?.user?.isAnonymous == true
    }

    /**
     * Tint and background are both set to the same colour: grayLight for a logged-out user,
     * transparent otherwise, so a later login restores the plain look on the next refresh.
     */
    private fun updateButton(button: XOOButton, isLoggedOut: Boolean) {
        button.backgroundTintList = ColorStateList.valueOf(
            resources.getColor(if (isLoggedOut) R.color.grayLight else R.color.transparent, null)
        )
        button.setBackgroundColor(
            resources.getColor(if (isLoggedOut) R.color.grayLight else R.color.transparent, null)
        )
    }

    /**
     * Only the positive button has a callback, which opens sign-up; the negative button just
     * dismisses the prompt.
     */
    private fun showLoggedOutPopup() {
        val content = getString(R.string.menu_loggedout)
        val positive = getString(R.string.signup_button)
        val negative = getString(R.string.not_now)
        Alert.Choice(message = content, positiveButtonText = positive, negativeButtonText = negative, positiveCallback = {
            clickSignUp()
        })
    }
}
