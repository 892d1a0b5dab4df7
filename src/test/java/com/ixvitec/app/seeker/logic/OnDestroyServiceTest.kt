/*
 * Starts a logged-in app and an outgoing call to a backend user, then opens SessionActivity. It
 * takes the OnDestroyService start that the app issued and replays it as the system would, calling
 * create, startCommand and then onTaskRemoved. The test then waits for the backend to mark the
 * session ENDED and checks that the session activity stays open and the top page is still
 * MainPage. The call and the RTC engine are torn down after each test because both last beyond it.
 */
package com.ixvitec.app.seeker.logic

import android.content.Intent
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.SessionInfo
import com.ixvitec.app.seeker.ui.features.main.MainPage
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.api.SessionApi
import org.openapitools.client.model.SessionStatus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class OnDestroyServiceTest : AppTest() {
    @After fun hangUp() {
        // Ends any call still held by the singleton and destroys the RTC engine, so neither
        // carries over into the next test.
        CallService.singleton.endCall(true)
        RtcEngine.destroy()
    }

    @Test fun taskRemovedDuringCallEndsItAsTerminated() {
        startLoggedIn()
        val maria = backend.users.first { it.firstname == "Maria" }
        val call = SessionApi().requestSession(APIKeys.HTTP_API_VERSION, SessionInfo().toSessionInfo(DatabaseService.singleton.activeProfile!!.user.id, maria.id))
        assertTrue(CallService.singleton.startOutgoingCall(call))
        // SessionActivity reads its session from this static field, so the field must be set
        // before launch.
        SessionActivity.sessionInfo = call
        nav.registerForFinishSession()
        val session = launch(SessionActivity::class.java)

        // The service App started for the activities, run as the system runs it when the task is swiped away.
        val started = generateSequence { shadowOf(nav.application).nextStartedService }
            .first { it.component!!.className == OnDestroyService::class.java.name }
        // Runs the service with flags 0 and start id 1, as the system delivers a start, before the
        // task is removed.
        Robolectric.buildService(OnDestroyService::class.java, started).create().startCommand(0, 1).get()
            .onTaskRemoved(Intent(nav, NavActivity::class.java))
        // Ended as terminated: when the helper's END follows, no review is shown and nothing navigates.
        CallService.singleton.endCall()
        waitFor("session left") { backend.sessions.first { it.id == call.id }.status == SessionStatus.ENDED }
        idle(500)
        assertFalse(session.isFinishing)
        assertTrue(nav.topPage is MainPage)
    }
}
