/*
 * Runs the in-call session screen, choosing between a regular video call and a screen share from
 * the shared sessionInfo. The view getters read the activity_session layout, and a set of lazily
 * built session modules wraps the SessionConnectionModule that CallService provides. onCreate sets
 * the content view and calls setup on each module. It then registers the modules as processors on
 * SessionMessagingModule and wires the toggle buttons for the current mode. Every user-initiated
 * end goes through a confirmation that calls callService.endCall(). endCall(wasTerminated) runs at
 * most once, guarded by hasEnded, and removes the screen-share overlay windows. It then either
 * returns to NavActivity or first brings this session back to the front.
 */
package com.ixvitec.app.seeker.ui.features.session

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.ar.sceneform.ArSceneView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.extensions.isScreenShare
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.common.XOOToggleButton
import com.ixvitec.app.seeker.ui.common.XOOTogglePulse
import com.ixvitec.app.seeker.ui.extensions.attachToWindowAsOverlay
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.changeVisibilityGone
import com.ixvitec.app.seeker.ui.extensions.getRect
import com.ixvitec.app.seeker.ui.extensions.getStatusBarHeight
import com.ixvitec.app.seeker.ui.extensions.isVisible
import com.ixvitec.app.seeker.ui.extensions.setTopMargin
import com.ixvitec.app.seeker.ui.features.session.modules.chat.SessionChatModule
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule
import com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox.SessionEmotionsToolboxModule
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionModule
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionView
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionsToolboxModule
import com.ixvitec.app.seeker.ui.features.session.modules.message.SessionMessageModule
import com.ixvitec.app.seeker.ui.features.session.modules.messaging.SessionMessagingModule
import com.ixvitec.app.seeker.ui.features.session.modules.screensetup.SessionScreenSetupModule
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotModule
import com.ixvitec.app.seeker.ui.features.session.modules.timer.SessionTimerModule
import com.ixvitec.app.seeker.ui.features.session.modules.video.SessionVideoModule
import com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare.SessionScreenShareModule
import com.ixvitec.app.seeker.ui.navigation.AActivity
import com.ixvitec.app.seeker.ui.navigation.NavActivity

import org.openapitools.client.model.SessionViewModel

class SessionActivity: AActivity() {
    /**
     * Process-wide state shared by every instance. sessionInfo must be assigned before the
     * activity is created, because onCreate reaches isScreenShare, which dereferences it with !!.
     * Both disconnect flags go back to false at the start of each onCreate.
     */
    companion object {
        var WAS_SEEKER_DISCONNECTED = false
        var WAS_HELPER_DISCONNECTED = false

        var sessionInfo: SessionViewModel? = null
    }

    /**
     * Every view getter calls findViewById on each access, so none may be read before
     * setContentView in onCreate. The screen-share overlays are kept once found instead: they
     * leave the layout for their own windows, where findViewById no longer finds them.
     */
    val superview: ViewGroup get() = findViewById(R.id.session_superview)

    val startButton: XOOTogglePulse get() = findViewById(R.id.session_button_start)
    val promptLabel: TextView get() = findViewById(R.id.session_label_prompt)

    val userVideoContainerView: ViewGroup get() = findViewById(R.id.session_view_uservideocontainer)
    val userARScene: ArSceneView get() = findViewById(R.id.session_view_userarscene)
    val userVideoView: ViewGroup get() = findViewById(R.id.session_view_uservideo)
    val userVideoInteractionView: SessionInteractionView get() = findViewById(R.id.session_view_uservideointeraction)
    val topBar: ConstraintLayout get() = findViewById(R.id.session_view_topbar)
    val endCallButton: XOOImageView get() = findViewById(R.id.session_button_endcall)
    val durationLabel: TextView get() = findViewById(R.id.session_label_duration)
    val videoToggleButton: XOOToggleButton get() = findViewById(R.id.session_button_videotoggle)
    val audioToggleButton: XOOToggleButton get() = findViewById(R.id.session_button_audiotoggle)
    val micToggleButton: XOOToggleButton get() = findViewById(R.id.session_button_mictoggle)
    val labellingButton: XOOImageView get() = findViewById(R.id.session_button_labelling)
    val chatButton: XOOImageView get() = findViewById(R.id.session_button_chat)
    val chatInputBoxContainer: ConstraintLayout get() = findViewById(R.id.session_view_chatinput)
    val chatInputBoxBackgroundButton: View get() = findViewById(R.id.session_button_chatinputbackground)
    val chatInputBox: TextView get() = findViewById(R.id.session_input_chatinput)
    val emotionsToolboxButton: XOOImageView by lazy { findViewById(R.id.session_button_emotionstoolbox) }
    val emotionsToolboxContainer: LinearLayout by lazy { findViewById(R.id.session_view_emotionstoolboxcontainer) }
    val interactionsToolboxButton: XOOImageView get() = findViewById(R.id.session_button_interactionstoolbox)
    val interactionsToolboxContainer: LinearLayout get() = findViewById(R.id.session_view_interactionstoolboxcontainer)
    val buttonsSeparator: View get() = findViewById(R.id.session_separator_buttons)
    val takeSnapshotButton: XOOImageView get() = findViewById(R.id.session_button_takesnapshot)
    val closeSnapshotButton: XOOImageView get() = findViewById(R.id.session_button_closesnapshot)
    val selectedSnapshotContainerView: ConstraintLayout get() = findViewById(R.id.session_view_selectedsnapshotcontainer)
    val selectedSnapshotView: XOOImageView get() = findViewById(R.id.session_image_selectedsnapshot)
    val selectedSnapshotInteractionView: SessionInteractionView get() = findViewById(R.id.session_view_selectedsnapshotinteraction)
    val snapshotsContainerView: LinearLayout get() = findViewById(R.id.session_view_snapshotscontainer)
    val messageHolderView: ViewGroup get() = findViewById(R.id.session_view_message)
    val messageLabel: TextView get() = findViewById(R.id.session_label_message)
    val screenShareInteractionView: SessionInteractionView by lazy { findViewById(R.id.session_view_screenshareinteraction) }
    /**
     * This builds a new list on each read, but from the two lazily cached views. So the same two
     * views are attached as overlays in prepareScreenShareInteractionView and removed from the
     * window manager in endCall.
     */
    val screenShareControls: List<View> get() = listOf(this.emotionsToolboxButton, this.emotionsToolboxContainer)

    val callService by lazy { CallService.singleton }
    /**
     * This throws if CallService holds no connection module when the property is first read. That
     * first read happens during module setup in onCreate.
     */
    private val connection: SessionConnectionModule by lazy { this.callService.connectionModule!! }
    private val userScreenSetupModule: SessionScreenSetupModule by lazy { SessionScreenSetupModule(this, this.userVideoContainerView, this.userVideoView) }
    private val snapshotScreenSetupModule: SessionScreenSetupModule by lazy { SessionScreenSetupModule(this, this.selectedSnapshotContainerView, this.selectedSnapshotView) }
    private val videoModule: SessionVideoModule by lazy { SessionVideoModule(this, this.connection, this.userVideoView, this.userARScene, this.userVideoContainerView) }
    /**
     * The host view is chosen by mode: the screen-share overlay when sharing, otherwise the
     * superview. Because the property is lazy, the choice is fixed at first access.
     */
    private val chatModule: SessionChatModule by lazy { SessionChatModule(this, if (this.isScreenShare()) this.screenShareInteractionView else this.superview, this.topBar, this.chatButton, this.chatInputBoxContainer, this.chatInputBoxBackgroundButton, this.chatInputBox, this.messagingModule) }
    private val interactionsModule: SessionInteractionModule by lazy { SessionInteractionModule(if (this.isScreenShare()) this.screenShareInteractionView else this.userVideoInteractionView, this.selectedSnapshotInteractionView, this.messagingModule) }
    private val interactionsToolboxModule: SessionInteractionsToolboxModule by lazy { SessionInteractionsToolboxModule(this.interactionsToolboxButton, this.interactionsToolboxContainer, this.interactionsModule) }
    private val messageModule: SessionMessageModule by lazy { SessionMessageModule(this.messageHolderView) }
    private val timerModule: SessionTimerModule by lazy { SessionTimerModule(this.durationLabel) }
    /**
     * The lambda lets the snapshot module switch enumeration on the interactions toolbox without
     * holding that module directly.
     */
    private val snapshotModule: SessionSnapshotModule by lazy { SessionSnapshotModule( this, this.superview, this.userVideoView, this.interactionsModule, this.selectedSnapshotContainerView, this.selectedSnapshotView, this.buttonsSeparator, this.takeSnapshotButton, this.closeSnapshotButton, this.labellingButton, this.selectedSnapshotInteractionView, this.snapshotsContainerView, this.messagingModule, { this.interactionsToolboxModule.toggleEnumeration(it) }, this.snapshotScreenSetupModule) }
    private val emotionsToolboxModule: SessionEmotionsToolboxModule by lazy { SessionEmotionsToolboxModule(if (this.isScreenShare()) this.screenShareInteractionView else this.superview, this.emotionsToolboxButton, this.emotionsToolboxContainer, this.messagingModule) }
    /**
     * Several modules above take this instance. The first of them to be built creates it with the
     * shared connection, so they all talk through one messaging module.
     */
    private val messagingModule: SessionMessagingModule by lazy { SessionMessagingModule(this.connection) }
    /**
     * Set once by endCall, which makes repeated calls no-ops. onEnterAnimationComplete also reads
     * it, so a session that ended while away from the front navigates out once it is shown again.
     */
    private var hasEnded = false

    /**
     * Back goes through the same end-call confirmation instead of simply finishing the activity.
     */
    override fun onBackPressed() { this.clickEndCall() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the disconnect flags so a new session does not inherit them from the previous
        // one.
        SessionActivity.WAS_SEEKER_DISCONNECTED = false
        SessionActivity.WAS_HELPER_DISCONNECTED = false

        // This must come before any view getter is read, since each getter looks its view up in
        // this layout.
        this.setContentView(R.layout.activity_session)

        this.superview.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )
        // Pushes the top bar below the status bar, because the immersive flags let content draw
        // underneath it.
        this.topBar.setTopMargin(this.getStatusBarHeight())

        // Setup end call
        this.endCallButton.setOnClickListener(this::clickEndCall)

        // Setup modules
        this.userScreenSetupModule.setup(this.connection)
        this.snapshotScreenSetupModule.setup(this.connection)
        this.videoModule.setup()
        this.chatModule.setup()
        this.interactionsToolboxModule.setup()
        this.interactionsModule.setup()
        this.messageModule.setup()
        this.timerModule.setup()
        this.snapshotModule.setup()
        this.emotionsToolboxModule.setup()
        // Every processor is assigned before messagingModule.setup() runs. Keep that order when
        // adding another processor.
        this.messagingModule.emotionProcessor = this.emotionsToolboxModule
        this.messagingModule.interactionProcessor = this.interactionsModule
        this.messagingModule.snapshotProcessor = this.snapshotModule
        this.messagingModule.snapshotLabellingProcessor = this.snapshotModule.labellingModule
        this.messagingModule.chatProcessor = this.chatModule
        this.messagingModule.setup()
        // The start button begins in the on state, with video not yet started in either mode.
        this.startButton.setOn(true)

        // Initial visibilities
        this.labellingButton.changeVisibility(false)
        this.buttonsSeparator.changeVisibility(false)
        this.takeSnapshotButton.changeVisibility(false)
        this.closeSnapshotButton.changeVisibility(false)
        this.selectedSnapshotContainerView.changeVisibility(false)

        // Setups for screen share or regular video
        if (this.isScreenShare()) {
            this.promptLabel.text = this.getString(R.string.session_screenshare_prompt)

            // The toggle state is inverted for the screen share: turning the start button off starts
            // the screen share and the button is then shown as off.
            this.startButton.setup { this.videoModule.screenShareModule.toggleScreenShare(!it); this.startButton.setOn(it); this.promptLabel.changeVisibility(it) }
            // Screen share has no camera video, snapshots or interaction toolbox, so those
            // controls are removed from the layout entirely.
            this.videoToggleButton.changeVisibilityGone()
            this.interactionsToolboxContainer.changeVisibilityGone()
            this.interactionsToolboxButton.changeVisibilityGone()
            this.snapshotsContainerView.changeVisibilityGone()

            this.prepareScreenShareInteractionView()
        } else {
            // In regular mode, switching the start button off is forwarded as a click on the video
            // toggle, whose callback then drives all related state. For example, when that
            // callback gets true, video is enabled, the start button turns off, the prompt hides
            // and the snapshot button and separator appear. When it gets false, all of this is
            // reversed.
            this.startButton.setup { if (!it) this.videoToggleButton.performClick() }
            this.videoToggleButton.setToggleCallback { this.connection.toggleVideo(it); this.startButton.setOn(!it); this.promptLabel.changeVisibility(!it); this.takeSnapshotButton.changeVisibility(it); this.buttonsSeparator.changeVisibility(this.takeSnapshotButton.isVisible()) }
        }
        this.audioToggleButton.setToggleCallback { this.connection.toggleAudio(it) }
        // The message module is toggled with the opposite of the mic state. So turning the mic off
        // (false) calls toggle(true) before the connection mutes.
        this.micToggleButton.setToggleCallback { this.messageModule.toggle(!it); this.connection.toggleMic(it) }
    }

    /**
     * Ends the call through the service with true, and stops the timer, before the activity is torn down.
     */
    override fun onDestroy() {
        this.callService.endCall(true)
        this.timerModule.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The screen-share overlay is made clickable only while the activity is paused, and is set
        // back to non-clickable in onResume. In regular mode this first read finds the view in the
        // layout.
        this.screenShareInteractionView.isClickable = true
    }

    override fun onResume() {
        super.onResume()

        this.screenShareInteractionView.isClickable = false
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()

        // This completes an end that returned to the front first. endCall brings the backgrounded
        // screen-share session forward and returns, and once its enter animation finishes, this
        // sends the user to navigation. It also covers a terminated call, for which endCall itself
        // never navigates.
        if (this.hasEnded) this.showNav()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // The end-call action arriving from the screen-share notification opens the same
        // confirmation as the end button.
        if (intent?.action == SessionScreenShareModule.NOTIFICATION_ACTION_END_CALL) this.clickEndCall()
    }

    /**
     * The unused view parameter lets this serve directly as a click listener through
     * this::clickEndCall. Confirming calls callService.endCall() with its default arguments.
     */
    fun clickEndCall(view: View? = null) { Alert.Choice(this, this.getString(R.string.session_end_message), positiveCallback = { this.callService.endCall() }) }

    /**
     * Repeated calls return at once after the first. When wasTerminated is true, no broadcast is
     * sent and no navigation happens from here.
     */
    fun endCall(wasTerminated: Boolean = false) {
        if (this.hasEnded) return
        this.hasEnded = true

        // Only a locally ended session broadcasts "finish_session".
        if (!wasTerminated) this.sendBroadcast(Intent("finish_session"))

        if (this.isScreenShare()) {
            // The overlay and controls were added to the window manager as separate windows, so
            // they are removed there rather than from the layout.
            this.windowManager.removeView(this.screenShareInteractionView)
            this.screenShareControls.forEach { this.windowManager.removeView(it) }

            // Ending from the background reorders this session to the front and stops here.
            // Navigation then happens in onEnterAnimationComplete, because hasEnded is already
            // true.
            if (!wasTerminated && this.isInBackground) {
                val intent = Intent(this, SessionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                this.startActivity(intent)

                return // Return to the session that is now in the background
            }
        }

        if (!wasTerminated) this.showNav()
    }

    /**
     * Brings an existing NavActivity forward, or starts one, and then finishes the session
     * activity.
     */
    private fun showNav() {
        val intent = Intent(this, NavActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        this.startActivity(intent)

        this.finish()
    }

    /**
     * Throws if sessionInfo was not set before this activity used it.
     */
    private fun isScreenShare(): Boolean { return SessionActivity.sessionInfo!!.isScreenShare() }

    /**
     * The interaction overlay is attached at once. Each control is attached inside post so it has
     * been laid out first, letting getRect supply its on-screen bounds for the overlay window.
     */
    private fun prepareScreenShareInteractionView() {
        this.screenShareInteractionView.changeVisibility(true)
        this.screenShareInteractionView.attachToWindowAsOverlay(this.windowManager)

        this.screenShareControls.forEach { it.post { it.attachToWindowAsOverlay(this.windowManager, it.getRect()) } }
    }
}
