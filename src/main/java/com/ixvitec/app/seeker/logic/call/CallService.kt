/*
 * Runs the seeker side of one outgoing call at a time. startOutgoingCall creates a connection
 * module and registers this object as both its connection listener and its message listener. It
 * records the call only if setup succeeds. Incoming negotiation messages and peer disconnects are
 * routed to the current activity's callbacks and to endCall. endCall is the common teardown: it
 * sends END, asks the backend to leave the session, hangs up and clears connectionModule and
 * currentCall, so any later calls to it return early.
 */
package com.ixvitec.app.seeker.logic.call

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.model.extensions.isScreenShare
import com.ixvitec.app.seeker.ui.features.session.OutgoingCallActivity
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionListener
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionMessageListener
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise
import org.openapitools.client.api.SessionApi
import org.openapitools.client.model.SessionMessage
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionNegotiationAction
import org.openapitools.client.model.SessionNegotiationData
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserAccountType
import org.threeten.bp.OffsetDateTime

class CallService : SessionMessageListener, SessionConnectionListener {

    companion object {

        /**
         * A shared instance that holds the process-wide call state.
         */
        val singleton = CallService()
    }

    var connectionModule: SessionConnectionModule? = null
        private set

    var currentCall: SessionViewModel? = null
        private set

    private var lastCall: SessionViewModel? = null

    /**
     * If setup fails, this returns false and connectionModule goes back to null, while this object
     * stays registered on the discarded module. currentCall is set only after a successful setup.
     */
    fun startOutgoingCall(sessionInfo: SessionViewModel): Boolean {

        val connectionModule = SessionConnectionModule()
        this.connectionModule = connectionModule
        connectionModule.listeners.add(this)
        connectionModule.messageListeners.add(this)

        if (!connectionModule.setup(sessionInfo)) {
            this.connectionModule = null
            return false
        }

        currentCall = sessionInfo

        return true
    }

    /**
     * Builds a seeker negotiation message and hands it to the connection module. On a false return
     * it waits 300 ms and calls itself again. The retries keep going until a send succeeds or
     * endCall has cleared the module or the call.
     */
    private fun sendNegotiationMessage(action: SessionNegotiationAction) {

        // Read once: endCall may clear both on another thread while this runs.
        val connectionModule = connectionModule ?: return
        val call = currentCall ?: return
        // Requires a seeker id on the call, otherwise this throws.
        val userId = call.seeker!!.id
        val message = SessionMessage()
            .senderId(userId)
            .senderType(UserAccountType.SEEKER)
            .type(SessionMessageType.NEGOTIATION)
            .timestamp(OffsetDateTime.now())
            .negotiationData(SessionNegotiationData().action(action))
        // If sending fails, retry after 300ms
        if (!connectionModule.sendSessionMessage(message)) {
            promise {
                Thread.sleep(300)
                sendNegotiationMessage(action)
            }
        }
    }

    /**
     * Only NEGOTIATION messages that carry negotiation data have an effect. Other message types,
     * and actions such as IGNORE, are dropped.
     */
    override fun onSessionMessage(message: SessionMessage) {
        if (message.type == SessionMessageType.NEGOTIATION) {
            val negotiationData = message.negotiationData ?: return
            when (negotiationData.action) {
                SessionNegotiationAction.ACCEPT -> {
                    onCallAccepted()
                    return
                }

                SessionNegotiationAction.REJECT -> {
                    onCallRejectedByHelper()
                    return
                }

                SessionNegotiationAction.END -> {
                    endCall()
                    return
                }
                else -> {
                    return
                }
            }
        }
    }

    override fun onDisconnect(uid: Int) {
        // Only interested in disconnects during a call
        if (currentCall == null) {
            return
        }

        // Call not yet accepted: treat the disconnect as a rejection
        if (App.currentActivity is OutgoingCallActivity) {
            onCallRejectedByHelper()
            return
        }

        // During a screen share, a disconnect of peer 1001 doesn't end the call
        if (currentCall!!.isScreenShare() && uid == 1001) {
            return
        }
        // Peer 2000 is the helper
        if (uid == 2000) {
            SessionActivity.WAS_HELPER_DISCONNECTED = true
        } else {
            SessionActivity.WAS_SEEKER_DISCONNECTED = true
        }
        endCall()
    }

    /**
     * Sends REJECT, then asks the backend to reject the request by call id and device id. After
     * that it tears down through endCall, which also sends END.
     */
    fun onCallDeclinedBySeeker() {
        if (currentCall == null) {
            return
        }
        sendNegotiationMessage(SessionNegotiationAction.REJECT)
        // Read now: endCall below clears currentCall before the request runs.
        val callId = currentCall!!.id!!
        promise {
            val api = SessionApi()
            api.rejectRequest(
                callId,
                APIKeys.HTTP_API_VERSION,
                UserData.deviceID
            )
        }.catchXOOError()
        endCall()
    }

    fun onCallAccepted() {
        (App.currentActivity as? OutgoingCallActivity)?.onCallAccepted(currentCall!!)
        // IGNORE goes out one second later. If the call ended in the meantime,
        // sendNegotiationMessage returns without sending.
        promise {
            Thread.sleep(1000)
            sendNegotiationMessage(SessionNegotiationAction.IGNORE)
        }
    }

    fun onCallRejectedByHelper() {
        (App.currentActivity as? OutgoingCallActivity)?.onCallRejected()
        endCall()
    }

    /**
     * wasTerminated is only passed on to SessionActivity.endCall. END is sent first because
     * sendNegotiationMessage needs connectionModule and currentCall, and this method clears both
     * at its end.
     */
    fun endCall(wasTerminated: Boolean = false) {
        if (currentCall == null) {
            return
        }
        sendNegotiationMessage(SessionNegotiationAction.END)
        // Read now: currentCall is cleared below, before the request runs.
        val call = currentCall!!
        promise {
            val api = SessionApi()
            api.leaveSession(APIKeys.HTTP_API_VERSION, call)
        }.catchXOOError()
        (App.currentActivity as? SessionActivity)?.endCall(wasTerminated)
        connectionModule?.hangUp()
        connectionModule = null
        lastCall = currentCall
        currentCall = null
    }
}
