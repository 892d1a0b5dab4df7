/*
 * Exercises the running call screen from the seeker's side, each test starting from a call that
 * CallTest sets up as accepted. The test taps buttons and sends messages as the helper, then
 * checks the engine's mute flags, which views are visible, animation alpha, and the messages the
 * helper received over the data stream. Time moves only through play, which advances the paused
 * clock in 16 ms frames, so each play duration decides whether an animation, bubble or pulse has
 * finished.
 */
package com.ixvitec.app.seeker.ui.features.session

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.view.children
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.ui.features.review.ReviewPage
import com.ixvitec.app.seeker.ui.features.session.modules.chat.SessionChatBubbleView
import com.ixvitec.app.seeker.ui.navigation.NavActivity
import java.util.Locale
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.*
import org.robolectric.Shadows.shadowOf

class SessionActivityTest : CallTest() {
    /**
     * Each MUTE message the helper got, as a pair of type and muted flag in the order received.
     */
    private fun mutes() = sent(SessionMessageType.MUTE).map { it.muteData!!.type to it.muteData!!.muted }

    @Test fun cameraSession() {
        val activity = acceptedCall()
        val engine = CallService.singleton.connectionModule!!.agoraKit
        // A new call starts with local video muted and the speakerphone as default.
        assertTrue(engine.isLocalVideoMuted && engine.isSpeakerphoneDefault)
        assertTrue(activity.promptLabel.isShown)
        tap(activity.startButton)
        assertFalse(engine.isLocalVideoMuted || activity.startButton.isShown || activity.promptLabel.isShown)
        assertTrue(activity.userVideoContainerView.isShown && activity.takeSnapshotButton.isShown)
        tap(activity.audioToggleButton)
        tap(activity.micToggleButton)
        // 300 ms of frames lets the message holder's fade finish: fully visible while the mic is
        // muted, back to zero after unmuting.
        play(300)
        assertTrue(engine.isAllRemoteAudioMuted && engine.isLocalAudioMuted)
        assertEquals(1f, activity.messageHolderView.alpha)
        tap(activity.micToggleButton)
        play(300)
        assertEquals(0f, activity.messageHolderView.alpha)
        tap(activity.videoToggleButton)
        assertTrue(engine.isLocalVideoMuted && activity.startButton.isShown && activity.promptLabel.isShown)
        // Every toggle sends one MUTE message: starting the camera sends VIDEO unmuted, and
        // turning video off sends VIDEO muted.
        assertEquals(listOf(SessionMuteType.VIDEO to false, SessionMuteType.AUDIO to true, SessionMuteType.MIC to true,
            SessionMuteType.MIC to false, SessionMuteType.VIDEO to true), mutes())

        // A real second passes, so the duration label is expected to show between 00:01 and 00:09.
        Thread.sleep(1000)
        waitFor("timer") { activity.durationLabel.text.matches(Regex("00:0[1-9]")) }
    }

    @Test fun chat() {
        val activity = acceptedCall()
        tap(activity.chatButton)
        assertTrue(activity.chatInputBoxContainer.isShown)
        activity.chatInputBox.text = "The lamp blinks"
        // The keyboard's send action both delivers the chat to the helper and closes the input
        // box.
        activity.chatInputBox.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertFalse(activity.chatInputBoxContainer.isShown)
        assertEquals(listOf("The lamp blinks"), sent(SessionMessageType.CHAT).map { it.chatData!!.message })
        // The helper receives the chat over the stream at once, but the copy stored at the backend
        // under the session id is waited for, as it may come later.
        waitFor("CHAT at the backend") { backend.sessionMessages[call.id].orEmpty().any { it.chatData?.message == "The lamp blinks" } }

        send(SessionMessage().type(SessionMessageType.CHAT).chatData(SessionChatData().message("Unplug it, please")))
        // A helper chat appears as exactly one bubble view on the superview, and after 4.5 seconds
        // of frames it has been detached.
        val bubble = activity.superview.children.filterIsInstance<SessionChatBubbleView>().single()
        assertEquals("Unplug it, please", bubble.label.text.toString())
        play(4500)
        assertNull(bubble.parent)
    }

    @Test fun emojis() {
        // In Turkish, a plain lowercase of "WINK" has a dotless i.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        // The try/finally puts the default locale back as soon as the call is set up, so only the
        // setup runs under Turkish and the other tests are not affected.
        val activity = try { acceptedCall() } finally { Locale.setDefault(locale) }
        // The second child of the emoji toolbox must have been created from the wink icon
        // resource.
        assertEquals(R.drawable.icon_emotion_wink_seeker, shadowOf((activity.emotionsToolboxContainer.getChildAt(1) as ImageView).drawable).createdFromResId)
        tap(activity.emotionsToolboxButton)
        tap(activity.emotionsToolboxContainer.getChildAt(1))
        assertEquals(listOf(SessionEmojiType.WINK), sent(SessionMessageType.SHOWEMOJI).map { it.emojiData!!.type })
        play(2000)

        // Counting children first isolates what the helper's emoji adds: three pulse images, the
        // first with the helper's sad icon, all detached after 1.1 seconds.
        val before = activity.superview.childCount
        send(SessionMessage().type(SessionMessageType.SHOWEMOJI).emojiData(SessionEmojiData().type(SessionEmojiType.SAD)))
        val pulses = activity.superview.children.drop(before).toList()
        assertEquals(3, pulses.size)
        assertEquals(R.drawable.icon_emotion_sad_helper, shadowOf((pulses[0] as ImageView).drawable).createdFromResId)
        play(1100)
        assertTrue(pulses.all { it.parent == null })
    }

    @Test fun endCallAfterConfirmation() {
        val activity = acceptedCall()
        val engine = CallService.singleton.connectionModule!!.agoraKit
        tap(activity.endCallButton)
        assertEquals(activity.getString(R.string.session_end_message), shownAlertText())
        pressAlert()
        // Confirming the alert sends END to the helper, and the backend session must then record
        // SEEKERLEFT as its end reason.
        assertEquals(SessionNegotiationAction.END, sent(SessionMessageType.NEGOTIATION).last().negotiationData!!.action)
        waitFor("leaveSession") { backend.sessions.single { it.id == call.id }.endReason == SessionEndReason.SEEKERLEFT }
        assertNull(engine.channel)
        assertNull(CallService.singleton.currentCall)
        assertTrue(activity.isFinishing)
        // The finishing activity starts NavActivity, which must then show the review page.
        assertEquals(NavActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shownPage<ReviewPage>()
    }
}
