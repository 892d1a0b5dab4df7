/*
 * Drives PushService the way Firebase does, by building it through Robolectric and delivering
 * messages on a worker thread. It then checks token sending and its retry, call-state pushes and
 * page refreshes against the test backend. A call waiting in OutgoingCallActivity is set up first,
 * and the pushes act on it. Token state is read straight from the SharedPreferences that UserData
 * writes. The teardown restores the base path, ends the call, destroys the RTC engine and clears
 * the static rejected flag, because all of these last beyond a test.
 */
package com.ixvitec.app.seeker.logic

import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.SessionInfo
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.ui.features.profile.ProfilePage
import com.ixvitec.app.seeker.ui.features.review.ReviewPage
import com.ixvitec.app.seeker.ui.features.session.OutgoingCallActivity
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import io.agora.rtc.RtcEngine
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.Configuration
import org.openapitools.client.JSON
import org.openapitools.client.api.SessionApi
import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.SessionStatus
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserDeviceType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushServiceTest : AppTest() {
    /** The preferences UserData writes to (bound to the first Application of the run). */
    private val prefs get() = UserData.Companion::class.java.getDeclaredMethod("getPrefs")
        .apply { isAccessible = true }.invoke(UserData.Companion) as SharedPreferences

    /**
     * True only when the stored token is the given one and the sent flag is set. A token that is
     * stored but not yet accepted counts as not sent.
     */
    private fun sent(token: String) = prefs.getString("pushToken", null) == token && prefs.getBoolean("pushTokenSent", false)

    /** PushService as the system creates it. */
    private val service by lazy { Robolectric.buildService(PushService::class.java).create().get() }

    /** Delivers a push as Firebase does: to the service, on a worker thread. */
    private fun push(vararg data: Pair<String, String>) {
        // Reads the lazy property on the test thread, so the service is built there before the
        // worker thread uses it.
        val service = service
        // join waits for the handler to finish, and idle then runs whatever it posted to the main
        // looper before the caller asserts.
        thread { service.onMessageReceived(RemoteMessage(mapOf(*data))) }.join()
        idle()
    }

    /** A call requested at the stand-in and waiting in OutgoingCallActivity, as the helpers list starts it. */
    private fun waitingCall(): Pair<SessionViewModel, OutgoingCallActivity> {
        val maria = backend.users.first { it.firstname == "Maria" }
        val call = SessionApi().requestSession(APIKeys.HTTP_API_VERSION,
            SessionInfo().toSessionInfo(DatabaseService.singleton.activeProfile!!.user.id, maria.id))
        assertTrue(CallService.singleton.startOutgoingCall(call))
        OutgoingCallActivity.requestingSession = call
        // setup takes the activity through create, start and resume, so the returned instance is
        // showing while the call waits.
        return call to Robolectric.buildActivity(OutgoingCallActivity::class.java).setup().get()
    }

    @After fun hangUp() {
        Configuration.getDefaultApiClient().basePath = backend.baseUrl
        CallService.singleton.endCall(true)
        RtcEngine.destroy()
        // The rejected flag is static, so it is cleared here to stop it leaking into the next
        // test.
        OutgoingCallActivity.SESSION_WAS_REJECTED = false
    }

    @Test fun loginSendsTokenAndNewTokensAreRetriedUntilAccepted() {
        startLoggedIn()
        val id = DatabaseService.singleton.activeProfile!!.user.id
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        // Waits for both sides: the backend holds the token, and the preferences record it as
        // sent.
        waitFor("token at the backend") { backend.deviceParams[id]?.deviceToken == token && sent(token) }
        val device = backend.deviceParams[id]!!
        assertEquals(UserDeviceType.ANDROID, device.deviceType)
        assertEquals(UserData.deviceID, device.deviceID)
        assertTrue(device.deviceInfo!!.contains(Build.MODEL))

        // The backend can't be reached: the new token is retried until it is accepted.
        Configuration.getDefaultApiClient().basePath = "http://127.0.0.1:9"
        service.onNewToken("token-2")
        // Ten rounds of 100 ms idling plus 100 ms sleep move the looper clock about one second
        // while any retries keep failing.
        repeat(10) { idle(100); Thread.sleep(100) }
        // The default is true, so the check fails both when the flag is missing and when it is
        // set.
        assertFalse(prefs.getBoolean("pushTokenSent", true))
        Configuration.getDefaultApiClient().basePath = backend.baseUrl
        waitFor("retried token accepted") { backend.deviceParams[id]?.deviceToken == "token-2" && sent("token-2") }

        // Without an active profile a new token is not sent.
        ActiveUser.singleton.logOut(false)
        service.onNewToken("token-3")
        repeat(5) { idle(100); Thread.sleep(100) }
        // The backend still holds token-2, so token-3 was never sent after logging out.
        assertEquals("token-2", backend.deviceParams[id]!!.deviceToken)
    }

    @Test fun pushAcceptsWaitingCallThenEndsSession() {
        startLoggedIn()
        val (call, outgoing) = waitingCall()

        // The payload is the waiting call serialized with ACTIVE status. This should finish the
        // outgoing screen and start SessionActivity for the same session id.
        push("action" to "SessionInfoReceived", "payload" to JSON().serialize(call.status(SessionStatus.ACTIVE)))
        assertTrue(outgoing.isFinishing)
        val intent = shadowOf(outgoing).nextStartedActivity
        assertEquals(SessionActivity::class.java.name, intent.component!!.className)
        assertEquals(call.id, SessionActivity.sessionInfo!!.id)

        val session = launch(SessionActivity::class.java, intent)
        // The end push finishes the session activity, and the review page then appears.
        push("action" to "SessionEnded")
        assertTrue(session.isFinishing)
        waitForPage<ReviewPage>()
    }

    /**
     * Gives null while the image view holds no bitmap drawable.
     */
    private fun shownPhotoWidth(profile: ProfilePage) = (profile.profileImage.drawable as? BitmapDrawable)?.bitmap?.width

    @Test fun pushRefreshesTopPageAndWithoutActionOrWhileLoggedOutChangesNothing() {
        startLoggedIn()
        openMenu().profileButton.performClick()
        val profile = waitForPage<ProfilePage>()
        val id = DatabaseService.singleton.activeProfile!!.user.id
        waitFor("reviews and photo loaded") {
            // Waits until the reviews and the first photo have loaded, so that a later change in
            // the photo can only come from the push.
            profile.recyclerView.adapter!!.itemCount == 0 && DatabaseService.singleton.imageCache["profile_$id"]?.isDone == true
        }
        val photo = File.createTempFile("photo", ".png").writePicture(3, 3)
        UsersApi().profileImageUpload(id, APIKeys.HTTP_API_VERSION, photo)
        val (call, outgoing) = waitingCall()
        idle(500)
        // The uploaded 3×3 picture is not shown yet, so the photo shown later comes from the push.
        assertNotEquals(3, shownPhotoWidth(profile))

        // A push without an action refreshes the top page but leaves the waiting call alone.
        push("payload" to "{}")
        waitFor("photo shown") { shownPhotoWidth(profile) == 3 }
        assertFalse(outgoing.isFinishing)

        // An expired login is renewed: logged out until the backend answers.
        ActiveUser.singleton.resetLogin(nav)
        // While the login is being renewed, an end push is ignored and the call stays current.
        push("action" to "SessionEnded")
        assertFalse(outgoing.isFinishing)
        assertEquals(call, CallService.singleton.currentCall)

        waitFor("login") { ActiveUser.singleton.loggedIn }
        // Once logged in again, the same push ends the waiting call as rejected and ends the
        // session at the backend.
        push("action" to "SessionEnded")
        assertTrue(outgoing.isFinishing)
        assertTrue(OutgoingCallActivity.SESSION_WAS_REJECTED)
        waitFor("call left at the backend") { backend.sessions.first { it.id == call.id }.status == SessionStatus.ENDED }
    }
}
