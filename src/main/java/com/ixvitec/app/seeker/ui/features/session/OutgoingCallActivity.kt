package com.ixvitec.app.seeker.ui.features.session

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.extensions.displayName
import com.ixvitec.app.seeker.ui.navigation.AActivity

import org.openapitools.client.model.SessionViewModel

/**
 * Shown while the helper is being called. It ends on the helper's answer (CallService or a push),
 * or on the seeker's cancel; only the first of these is handled.
 */
class OutgoingCallActivity : AActivity() {
    companion object {
        /**
         * The session being requested, set before this activity is started.
         */
        var requestingSession: SessionViewModel? = null

        /**
         * Set on rejection; HelpersListPage shows its alert and resets it.
         */
        var SESSION_WAS_REJECTED: Boolean = false
    }

    val nameLabel: TextView get() = findViewById(R.id.outgoingcall_label_name)
    val cancelButton: Button get() = findViewById(R.id.outgoingcall_button_cancel)

    private var hasEnded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_outgoingcall)

        nameLabel.text = requestingSession?.helper?.displayName ?: ""
        cancelButton.setOnClickListener { clickCancel() }
    }

    override fun onBackPressed() { clickCancel() }

    /**
     * Callers run on connection and push threads, and both may report the same acceptance.
     */
    fun onCallAccepted(vm: SessionViewModel) = runOnUiThread {
        if (hasEnded) return@runOnUiThread
        hasEnded = true

        SessionActivity.sessionInfo = vm
        App.nav?.registerForFinishSession()
        startActivity(Intent(this, SessionActivity::class.java))
        finish()
    }

    /**
     * endCall does nothing when the caller has ended the call already.
     */
    fun onCallRejected() = runOnUiThread {
        if (hasEnded) return@runOnUiThread
        hasEnded = true

        SESSION_WAS_REJECTED = true
        CallService.singleton.endCall()
        finish()
    }

    private fun clickCancel() {
        if (hasEnded) return
        hasEnded = true

        CallService.singleton.onCallDeclinedBySeeker()
        finish()
    }
}
