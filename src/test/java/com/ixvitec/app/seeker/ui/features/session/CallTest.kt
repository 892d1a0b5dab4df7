package com.ixvitec.app.seeker.ui.features.session

import android.Manifest
import android.view.View
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.SessionInfo
import com.ixvitec.app.seeker.ui.features.feedback.FeedbackPage
import com.ixvitec.app.seeker.ui.navigation.APage
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.*
import org.openapitools.client.JSON
import org.openapitools.client.api.SessionApi
import org.openapitools.client.model.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A call the helper (a second RTC engine, uid 2000, on the session's channel) has accepted, with SessionActivity running. */
abstract class CallTest : AppTest() {
    private val json = JSON()
    /** What the helper received over the channel. */
    val received = CopyOnWriteArrayList<SessionMessage>()
    lateinit var call: SessionViewModel
    lateinit var helper: RtcEngine
    private var stream = 0

    /** Logs in, requests a session with Maria Keller as the helpers list does, calls her and lets her accept. */
    fun acceptedCall(type: SessionType = SessionType.CAMERA, login: () -> Unit = { startLoggedIn() }): SessionActivity {
        login()
        val profile = DatabaseService.singleton.activeProfile!!
        profile.sessionInfo = SessionInfo().apply { sessionType = type }
        val maria = backend.users.first { it.firstname == "Maria" }
        call = SessionApi().requestSession(APIKeys.HTTP_API_VERSION, profile.sessionInfo!!.toSessionInfo(profile.user.id, maria.id))
        CallService.singleton.startOutgoingCall(call)
        OutgoingCallActivity.requestingSession = call
        Robolectric.buildActivity(OutgoingCallActivity::class.java).setup()

        helper = RtcEngine.create(nav, "helper", object : IRtcEngineEventHandler() {
            override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {
                received += json.deserialize<SessionMessage>(String(data), SessionMessage::class.java)
            }
        })
        helper.joinChannel(null, call.rtcSessionId, null, 2000)
        stream = helper.createDataStream(true, true)
        send(SessionMessage().type(SessionMessageType.NEGOTIATION).negotiationData(SessionNegotiationData().action(SessionNegotiationAction.ACCEPT)))

        val intent = nextStarted(SessionActivity::class.java)
        // Animations run as the clock moves on, not to their end at each idle.
        ShadowChoreographer.setPaused(true)
        val activity = launch(SessionActivity::class.java, intent)
        waitFor("SETUP") { sent(SessionMessageType.SETUP).isNotEmpty() }
        return activity
    }

    /** After an accepted call the helper leaves: the call ends, the feedback page comes up with its alert, pressed away. */
    fun feedbackAfterTheCall(login: () -> Unit = { startLoggedIn() }): FeedbackPage {
        val activity = acceptedCall(login = login)
        helper.leaveChannel()
        play(100)
        assertTrue(activity.isFinishing && CallService.singleton.currentCall == null)
        val page = shownPage<FeedbackPage>()
        assertEquals(activity.getString(R.string.session_helperdisconnect), shownAlertText())
        pressAlert()
        return page
    }

    /** Waits until NavActivity shows a [T] with its view. */
    inline fun <reified T : APage> shownPage(): T {
        waitFor("page ${T::class.simpleName}, top is ${nav.topPage}") { (nav.topPage as? T)?.view != null }
        return nav.topPage as T
    }

    /** Sends [message] from the helper; the next one comes [millis] later. */
    fun send(message: SessionMessage, millis: Long = 32) {
        helper.sendStreamMessage(stream, json.serialize(message.senderId(call.helper!!.id).senderType(UserAccountType.HELPER)).toByteArray())
        play(millis)
    }

    /** Taps [view] as a person does: the next tap comes some frames later. */
    fun tap(view: View) {
        view.performClick()
        play(100)
    }

    /** Moves the clock on frame by frame, as on a device. */
    fun play(millis: Long) = repeat((millis / 16).toInt()) { idle(16) }

    fun sent(type: SessionMessageType) = received.filter { it.type == type }

    fun snapshots() = sent(SessionMessageType.SNAPSHOT).map { it.snapshotData!!.type to it.snapshotData!!.index }

    fun snapshot(type: SessionSnapshotType, index: Int, labelling: SessionSnapshotLabellingData? = null, millis: Long = 32) =
        send(SessionMessage().type(SessionMessageType.SNAPSHOT).snapshotData(SessionSnapshotData().type(type).index(index).id("").labelling(labelling)), millis)

    fun SessionActivity.slot(i: Int): View = snapshotsContainerView.getChildAt(i)

    /** Starts the video if it is off and takes a snapshot with the button; returns its index once uploaded. */
    fun SessionActivity.takeSnapshot(): Int {
        if (!userVideoContainerView.isShown) tap(startButton)
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val uploaded = snapshots().count { it.first == SessionSnapshotType.UPLOADED }
        takeSnapshotButton.performClick()
        waitFor("upload") { snapshots().count { it.first == SessionSnapshotType.UPLOADED } > uploaded }
        return snapshots().last().second
    }

    @After fun hangUp() {
        CallService.singleton.endCall(true)
        if (::helper.isInitialized) helper.leaveChannel()
        RtcEngine.destroy()
    }
}
