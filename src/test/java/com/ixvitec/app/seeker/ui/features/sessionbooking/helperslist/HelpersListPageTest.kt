/*
 * Exercises the helpers list against the backend held by AppTest. It covers searching from a
 * product description, switching between the normal and premium sections, pull-to-refresh and the
 * timed refresh, failure alerts, and the outgoing call to a helper. Calls are tested with a second
 * RtcEngine that joins the session's channel as the helper. That engine records the negotiation
 * actions the app sends into received and answers with its own stream messages. Connectivity is
 * cut by pointing the default API client at an unreachable address. hangUp runs after each test to
 * end the app's call, take the helper out of the channel, destroy the engine and reset the static
 * rejection flag.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist

import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.Animation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.ui.features.sessionbooking.productidentification.ProductIdentificationDescribePopupPage
import com.ixvitec.app.seeker.ui.features.session.OutgoingCallActivity
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.Configuration
import org.openapitools.client.JSON
import org.openapitools.client.model.SessionMessage
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionNegotiationAction
import org.openapitools.client.model.SessionNegotiationData
import org.openapitools.client.model.SessionStatus
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserAccountType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class HelpersListPageTest : AppTest() {
    private val json = JSON()
    /**
     * Negotiation actions the app sent to the helper engine, in arrival order; the engine's event
     * handler appends to it while the test polls it, and the copy-on-write list allows both.
     */
    private val received = CopyOnWriteArrayList<SessionNegotiationAction>()
    /**
     * The helper engine of the running test, kept so hangUp can take it out of the channel.
     */
    private var helper: RtcEngine? = null

    @After fun hangUp() {
        CallService.singleton.endCall()
        helper?.leaveChannel()
        RtcEngine.destroy()
        // A static flag that outlives the activity; resetting it lets the next test start with it
        // false.
        OutgoingCallActivity.SESSION_WAS_REJECTED = false
    }

    /** Puts the backend stand-in out of the app's reach, or back. */
    private fun reachable(yes: Boolean) {
        // Nothing is expected to listen on port 1 of the loopback address, so requests fail to
        // connect; the offline test looks for "Failed to connect" in the alert.
        Configuration.getDefaultApiClient().basePath = if (yes) backend.baseUrl else "http://127.0.0.1:1"
    }

    /** From the main page: describes a product whose first word is [query] and waits for the list. */
    private fun openHelpersList(query: String, offline: Boolean = false): HelpersListPage {
        startLoggedIn().describeProductTextButton.performClick()
        // Cut only after the main page is up, so only the search started by the popup fails.
        if (offline) reachable(false)
        val popup = nav.overFragment as ProductIdentificationDescribePopupPage
        popup.getManufacturerInput().editText.setText(query)
        popup.getProductInput().editText.setText("machine")
        popup.getIssueInput().editText.setText("It stopped working")
        popup.getConfirmButton().performClick()
        return waitForPage()
    }

    /**
     * Reads the text view [id] of laid-out children only, so rows that are not laid out are left
     * out.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    /**
     * Reads the adapter's items rather than the views, so it lists every helper in the current
     * section.
     */
    private fun HelpersListPage.names() = (recyclerView.adapter as HelpersAdapter).items.map { it.displayName }

    /** A swipe down over the list, as a finger pulls it. */
    private fun pull(page: HelpersListPage) {
        val t = SystemClock.uptimeMillis()
        // One gesture at a shared timestamp, all at x 100: down at y 10, moves to 60 and 700, then
        // up at 700; the check below proves the drag started a refresh.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f)) {
            page.pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(page.pullToRefresh.isRefreshing)
        // The spinner's animation ends in a drawn frame, which Robolectric does not draw: end it here.
        val spinnerEnd = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (spinnerEnd.get(page.pullToRefresh) as Animation.AnimationListener).onAnimationEnd(null)
        idle()
    }

    /** Taps [name] in the list and connects in the details popup; returns the call screen and the requested session. */
    private fun call(page: HelpersListPage, name: String): Pair<ActivityController<OutgoingCallActivity>, SessionViewModel> {
        waitFor("$name listed") { name in page.names() }
        // Clicks the child at the name's index in the adapter, which assumes rows are laid out in
        // adapter order from child 0.
        page.recyclerView.getChildAt(page.names().indexOf(name)).performClick()
        val details = nav.overFragment as HelperDetailsPopupPage
        details.connectButton.performClick()
        val started = nextStarted(OutgoingCallActivity::class.java)
        // Read right after connect; the main activity is then paused and stopped, and the outgoing
        // screen is built from the intent the app started.
        val session = OutgoingCallActivity.requestingSession!!
        controller.pause().stop()
        return Robolectric.buildActivity(OutgoingCallActivity::class.java, started).setup() to session
    }

    /** The helper's engine joins the session's channel, as uid 2000. */
    private fun joinAsHelper(session: SessionViewModel): RtcEngine = RtcEngine.create(nav, "helper", object : IRtcEngineEventHandler() {
        override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray) {
            json.deserialize<SessionMessage>(String(data), SessionMessage::class.java).negotiationData?.let { received += it.action }
        }
    }).also { helper = it; it.joinChannel(session.rtcSessionToken, session.rtcSessionId, null, 2000) }

    private fun RtcEngine.answer(session: SessionViewModel, action: SessionNegotiationAction) {
        // The message names the session's helper as sender, with the HELPER account type and one
        // negotiation action.
        val message = SessionMessage().senderId(session.helper!!.id).senderType(UserAccountType.HELPER)
            .type(SessionMessageType.NEGOTIATION).negotiationData(SessionNegotiationData().action(action))
        // A new reliable, ordered data stream is created for each message, and the serialized JSON
        // is sent as its bytes.
        sendStreamMessage(createDataStream(true, true), json.serialize(message).toByteArray())
    }

    /**
     * Method and encoded path of each request seen by recordingRequests, such as "POST
     * /sessions/{id}/reject".
     */
    private val requests = CopyOnWriteArrayList<String>()

    /** Runs [block] with the app's HTTP requests recorded into [requests] until they are done. */
    private fun recordingRequests(block: () -> Unit) = intercepting({
        // The interceptor records the request and then forwards it unchanged.
        requests += "${it.request().method()} ${it.request().url().encodedPath()}"
        it.proceed(it.request())
    }) {
        block()
        // Keeps the interceptor in place for half a second after [block], so requests the block
        // started in the background are still recorded.
        Thread.sleep(500)
    }

    @Test fun helpersListSearchesSwitchesSectionsAndReloads() {
        val page = openHelpersList("Coffee")
        // With the "Coffee" query the normal section holds Tom Becker alone; the premium section
        // then shows the three Example helpers.
        waitFor("search result") { page.names() == listOf("Tom Becker") }
        page.premiumHelpersButton.performClick()
        idle()
        assertTrue(page.premiumHelpersLabel.isShown)
        assertEquals(listOf("Anna Example", "Ben Example", "Cleo Example"), page.names())
        page.normalHelpersButton.performClick()
        idle()
        assertFalse(page.premiumHelpersLabel.isShown)
        // Tom's row is enabled, also in a cell that showed a (disabled) premium helper.
        assertTrue(page.recyclerView.getChildAt(0).isEnabled)

        // Changes the backend's user directly; the finally block puts back Hamburg so later tests
        // see the original location.
        val tom = backend.users.single { it.firstname == "Tom" }
        val locations = { page.recyclerView.texts(R.id.cell_helper_label_location) }
        try {
            tom.location = "Kiel"
            pull(page)
            // The pull must reload within 1.5 s, and the spinner must stop.
            waitFor("pulled", 1500) { locations() == listOf("Kiel") }
            assertFalse(page.pullToRefresh.isRefreshing)
            tom.location = "Bremen"
            // No pull this time: the list must pick up Bremen on its own within 7 s.
            waitFor("5 s update", 7000) { locations() == listOf("Bremen") }
            controller.pause().stop()
            tom.location = "Lübeck"
            // Waits past one refresh period while the activity is stopped; the list must still
            // show Bremen, so no reload happens while stopped.
            Thread.sleep(5500)
            idle()
            assertEquals(listOf("Bremen"), locations())
        } finally {
            tom.location = "Hamburg"
        }
        // Brings the activity back before the row is tapped.
        controller.restart().resume()

        page.recyclerView.getChildAt(0).performClick()
        val details = nav.overFragment as HelperDetailsPopupPage
        assertEquals("Tom Becker", details.nameLabel.text)
        // The review count loads after the popup opens, so it is polled.
        waitFor("reviews") { details.ratingCountLabel.text == "1" }
        assertEquals(listOf("Good tips for the coffee machine."), details.getRecyclerView().texts(R.id.cell_review_label_review))
    }

    @Test fun failedSearchKeepsTheListAndTellsWhy() {
        // Starts offline: the search fails, the list stays empty and the no-content view shows.
        val page = openHelpersList("Coffee", offline = true)
        val adapter = page.recyclerView.adapter as HelpersAdapter
        val debugHelpers = listOf("Anna Example", "Ben Example", "Cleo Example")
        waitFor("error") { shownAlertText() != null && !adapter.isShowingLoading }
        assertTrue(shownAlertText()!!.contains("Failed to connect"))
        assertEquals(emptyList<String>(), page.names())
        assertTrue(page.noContentView.isShown)
        // The premium section still lists the three Example helpers while the backend is
        // unreachable.
        page.premiumHelpersButton.performClick()
        assertEquals(debugHelpers, page.names())
        pressAlert()

        reachable(true)
        page.normalHelpersButton.performClick()
        pull(page)
        waitFor("search result") { page.names() == listOf("Tom Becker") }
        // A failed refresh must keep the last good result, which is still shown once the backend
        // is back.
        reachable(false)
        pull(page)
        waitFor("error") { shownAlertText() != null && !page.pullToRefresh.isRefreshing }
        reachable(true)
        assertEquals(listOf("Tom Becker"), page.names())
        page.premiumHelpersButton.performClick()
        assertEquals(debugHelpers, page.names())
    }

    @Test fun acceptedCallStartsTheSession() {
        val (outgoing, session) = call(openHelpersList("Coffee"), "Tom Becker")
        // The backend holds the session as REQUESTED while the call rings, and the app's engine
        // has already joined the session's channel.
        assertEquals(SessionStatus.REQUESTED, backend.sessions.single { it.id == session.id }.status)
        assertEquals("Tom Becker", outgoing.get().nameLabel.text)
        assertEquals(session.rtcSessionId, CallService.singleton.connectionModule!!.agoraKit.channel)

        joinAsHelper(session).answer(session, SessionNegotiationAction.ACCEPT)
        waitFor("call screen closed") { outgoing.get().isFinishing }
        nextStarted(SessionActivity::class.java)
        assertEquals(session.id, SessionActivity.sessionInfo!!.id)
        // Once the session starts, the application must hold a receiver for the finish_session
        // action.
        assertTrue(shadowOf(nav.application).registeredReceivers.any { it.broadcastReceiver != null && it.intentFilter.hasAction("finish_session") })
        waitFor("IGNORE after a second") { SessionNegotiationAction.IGNORE in received }
    }

    @Test fun rejectedLeftOrCancelledCallsGoBackToTheList() {
        val page = openHelpersList("Coffee")
        // Each ending runs on the same list page; the helper engine and received are reset at the
        // end of each round.
        for (end in listOf("reject", "leave", "cancel")) {
            val (outgoing, session) = call(page, "Tom Becker")
            val helper = joinAsHelper(session)
            when (end) {
                "reject" -> helper.answer(session, SessionNegotiationAction.REJECT)
                "leave" -> helper.leaveChannel()
                else -> recordingRequests { outgoing.get().cancelButton.performClick() }
            }
            waitFor("call screen closed after $end") { outgoing.get().isFinishing }
            // The outgoing screen is paused and stopped before the list activity restarts, and it
            // is destroyed only after that.
            outgoing.pause().stop()
            controller.restart().resume()
            outgoing.destroy()
            if (end == "cancel") {
                // On cancel the helper receives REJECT then END, the rejection flag stays false,
                // and the reject request must reach the backend.
                assertEquals(listOf(SessionNegotiationAction.REJECT, SessionNegotiationAction.END), received.toList())
                assertFalse(OutgoingCallActivity.SESSION_WAS_REJECTED)
                waitFor("rejectRequest") { "POST /sessions/${session.id}/reject" in requests }
            } else {
                // A reject or a helper leaving shows the unavailable alert, which must be
                // dismissed before the next round.
                assertEquals(page.getString(R.string.sessionbooking_helperslist_unavailable), shownAlertText())
                pressAlert()
            }
            assertEquals(null, CallService.singleton.currentCall)
            // Every ending must leave the session with an end reason at the backend.
            waitFor("left at the backend") { backend.sessions.single { it.id == session.id }.endReason != null }
            helper.leaveChannel()
            received.clear()
        }
    }
}
