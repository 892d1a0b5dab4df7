/*
 * Drives a screen-share session end to end under Robolectric. The call is accepted and its overlay
 * views must be in the window manager. The share service is then built and registered as the
 * binder for its intent. The capture consent is declined once, then accepted, and the RTC engine
 * must take the capture source. A notification action sent through the service must reach the
 * session as a mute message. Ending the call must remove the overlays, leave no bound connection,
 * stop the service and show the review page.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.projection.MediaProjectionManager
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.ui.features.review.ReviewPage
import com.ixvitec.app.seeker.ui.features.session.CallTest
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionMuteType
import org.openapitools.client.model.SessionType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

class SessionScreenShareModuleTest : CallTest() {
    @Test fun shareTheScreen() {
        val activity = acceptedCall(SessionType.SCREENSHARE)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        // The interaction view plus every screen-share control; after the call ends none of them
        // may remain in the window list.
        val overlays = listOf(activity.screenShareInteractionView) + activity.screenShareControls
        play(100)
        assertTrue(windows.views.containsAll(overlays))

        // The system binds the service and hands back the user's consent to the capture.
        val service = Robolectric.buildService(SessionScreenShareService::class.java).create().get()
        val intent = Intent(activity, SessionScreenShareService::class.java)
        val app = shadowOf(activity.application)
        // Any bindService for this intent now connects to the service built above and gets its
        // binder, so the activity talks to that instance.
        app.setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(activity, SessionScreenShareService::class.java), service.onBind(intent))
        assertEquals(activity.getString(R.string.session_screenshare_prompt), activity.promptLabel.text.toString())
        assertTrue(activity.promptLabel.isShown)
        tap(activity.startButton)
        assertFalse(activity.startButton.isShown || activity.promptLabel.isShown)
        // The start tap must launch the system's capture-consent intent; its component is compared
        // with a fresh one from MediaProjectionManager.
        val declined = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent().component, declined.intent.component)
        // Declining the capture stops the share: the start button is back, nothing is asked again.
        shadowOf(activity).receiveResult(declined.intent, Activity.RESULT_CANCELED, null)
        play(100)
        assertTrue(activity.startButton.isShown && activity.promptLabel.isShown)
        // generateSequence drains the started-for-result queue until it returns null, so this
        // fails if another consent request was queued after the decline.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.component == declined.intent.component })
        // A decline also leaves no service connection bound.
        assertTrue(app.boundServiceConnections.isEmpty())
        tap(activity.startButton)
        val capture = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        play(100)
        val engine = CallService.singleton.connectionModule!!.agoraKit
        // After consent the engine must capture from SessionScreenCaptureSource, with local video
        // on and not muted.
        assertTrue(engine.videoSource is SessionScreenCaptureSource && engine.isVideoEnabled && !engine.isLocalVideoMuted)

        // The notification's buttons reach the session through the service.
        service.onStartCommand(Intent(SessionScreenShareModule.NOTIFICATION_ACTION_MICROPHONE_TOGGLE), 0, 2)
        play(100)
        // The latest MUTE message sent must be a microphone mute with muted set to true.
        assertEquals(SessionMuteType.MIC to true, sent(SessionMessageType.MUTE).last().muteData!!.let { it.type to it.muted })
        val notifications = activity.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(notifications).allNotifications.single()
        // The third action of the single notification is the microphone toggle, and its title
        // follows the mute state.
        assertEquals("Mic Off", notification.actions[2].title)
        // The channel must not be at IMPORTANCE_NONE, at which its notifications are not shown.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notifications.getNotificationChannel(notification.channelId).importance)

        tap(activity.endCallButton)
        pressAlert()
        play(100)
        assertTrue(windows.views.none { it in overlays })
        assertTrue(app.boundServiceConnections.isEmpty())
        // Drains the stopped-service queue until the share service appears; the sequence ends at
        // the first null and any stops at the first match.
        assertTrue(generateSequence { app.nextStoppedService }.any { it.component == intent.component })
        shownPage<ReviewPage>()
    }
}
