/*
 * Relays session events between the live session connection and the feature modules in both
 * directions. Incoming messages reach onSessionMessage, which picks a handler by message type and
 * then by the payload's own type or action, and passes the decoded values to one of the nullable
 * processor fields. Outgoing events arrive through the listener callbacks, which build the payload
 * for their feature and pass it to sendMessage. sendMessage adds the sender id, the SEEKER sender
 * type and a timestamp, then sends the same message over the connection and through SessionApi.
 * The owner assigns the processors after construction; any incoming message for a feature whose
 * processor is still null is read and then dropped.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.messaging

import android.graphics.PointF

import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.session.modules.chat.SessionChatListener
import com.ixvitec.app.seeker.ui.features.session.modules.chat.SessionChatProcessor
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionListener
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionMessageListener
import com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox.SessionEmotionListener
import com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox.SessionEmotionProcessor
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionListener
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionProcessor
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotLabellingListener
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotLabellingProcessor
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotListener
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotProcessor
import com.ixvitec.app.seeker.utility.catchXOOError
import com.ixvitec.app.seeker.utility.promise

import org.openapitools.client.api.SessionApi
import org.openapitools.client.model.SessionChatData
import org.openapitools.client.model.SessionDrawLineData
import org.openapitools.client.model.SessionDrawLineType
import org.openapitools.client.model.SessionEmojiData
import org.openapitools.client.model.SessionEmojiType
import org.openapitools.client.model.SessionInteractionData
import org.openapitools.client.model.SessionInteractionType
import org.openapitools.client.model.SessionMessage
import org.openapitools.client.model.SessionMessageType
import org.openapitools.client.model.SessionMuteData
import org.openapitools.client.model.SessionMuteType
import org.openapitools.client.model.SessionPosition
import org.openapitools.client.model.SessionScreenSize
import org.openapitools.client.model.SessionScreenType
import org.openapitools.client.model.SessionSetupData
import org.openapitools.client.model.SessionSnapshotData
import org.openapitools.client.model.SessionSnapshotLabellingData
import org.openapitools.client.model.SessionSnapshotLabellingType
import org.openapitools.client.model.SessionSnapshotType
import org.openapitools.client.model.SessionSymbolAction
import org.openapitools.client.model.SessionSymbolData
import org.openapitools.client.model.SessionSymbolType
import org.openapitools.client.model.UserAccountType
import org.threeten.bp.OffsetDateTime

/**
 * Implements one listener interface per session feature, so each feature's outgoing events and its
 * incoming messages meet in this class. Besides the processor references it keeps no state of its
 * own; the ids come from SessionActivity.sessionInfo.
 */
class SessionMessagingModule(val connection: SessionConnectionModule) : SessionConnectionListener, SessionMessageListener,
    SessionEmotionListener, SessionInteractionListener, SessionSnapshotListener,
    SessionSnapshotLabellingListener, SessionChatListener {

    // Properties
    var emotionProcessor: SessionEmotionProcessor? = null
    /**
     * Like emotionProcessor above, each of these fields receives the decoded incoming messages for
     * one feature. Callers may replace or clear them at any time, and every use is null-safe.
     */
    var interactionProcessor: SessionInteractionProcessor? = null
    var snapshotProcessor: SessionSnapshotProcessor? = null
    var snapshotLabellingProcessor: SessionSnapshotLabellingProcessor? = null
    var chatProcessor: SessionChatProcessor? = null

    /**
     * Registration runs in the constructor, so connection and message callbacks can arrive before
     * any processor is assigned; those early messages are ignored.
     */
    init {

        // Register as a Connection & Message Listener
        connection.listeners.add(this)
        connection.messageListeners.add(this)

    }

    // Sends setup message to the backend
    fun setup() {

        // Send message
        sendMessage(
            SessionMessageType.SETUP, setupData = SessionSetupData().deviceScreenSize(
                SessionScreenSize().width(0).height(0)
            )
        )

    }

    // Processes session messages from the backend
    override fun onSessionMessage(message: SessionMessage) {

        // Process message
        message.type?.let { type ->

            when (type) {

                // Each branch passes the whole message on, and each process method reads only the
                // payload field that matches the message type.
                SessionMessageType.SHOWEMOJI -> { processEmojiMessage(message) }
                SessionMessageType.INTERACTION -> { processInteractionMessage(message) }
                SessionMessageType.SNAPSHOT -> { processSnapshotMessage(message) }
                // Types not listed here, such as SETUP and MUTE, fall into the empty else branch,
                // so receiving them has no effect.
                SessionMessageType.CHAT -> { processChatMessage(message) }
                else -> {}

            }

        }

    }

    // Processes interested parties for connection changes
    override fun onToggleVideo(isEnabled: Boolean) {

        // The muted flag is the inverse of isEnabled: turning video off (isEnabled = false) sends
        // muted = true.
        sendMessage(SessionMessageType.MUTE,
            muteData = SessionMuteData().type(SessionMuteType.VIDEO).muted(!isEnabled))

    }
    /**
     * Called by the connection module when the microphone is toggled; nothing goes to a local
     * processor, the event is only sent outward.
     */
    override fun onToggleMic(isEnabled: Boolean) {

        // Same inversion as for video, but the mute payload is tagged MIC.
        sendMessage(SessionMessageType.MUTE,
            muteData = SessionMuteData().type(SessionMuteType.MIC).muted(!isEnabled))

    }
    override fun onToggleAudio(isEnabled: Boolean) {

        // Tagged AUDIO. All three toggles share the MUTE message type and differ only in
        // SessionMuteType.
        sendMessage(SessionMessageType.MUTE,
            muteData = SessionMuteData().type(SessionMuteType.AUDIO).muted(!isEnabled))

    }

    // Processes emoji messages from the backend
    fun processEmojiMessage(message: SessionMessage) {

        // Process Message Data
        val type = message.emojiData?.type

        // If emojiData or its type is missing, the method stops here and emotionProcessor is not
        // called.
        type?.let {

            // Process interested parties to finish processing
            emotionProcessor?.onEmojiReceived(it)

        }

    }

    // Processes interested parties for emoji events
    override fun onEmojiClicked(type: SessionEmojiType) {

        // Send message
        sendMessage(
            SessionMessageType.SHOWEMOJI,
            emojiData = SessionEmojiData().type(type)
        )

    }

    // Processes interaction messages from the backend
    fun processInteractionMessage(message: SessionMessage) {

        // Process Message Data
        val interactionData = message.interactionData

        // The interaction payload and its type must both be present. Inside this let,
        // interactionData is smart-cast to non-null, so the branches can read its fields without
        // ?.
        interactionData?.type?.let {

            // Interaction types other than SYMBOL and DRAWLINE reach the empty else branch and are
            // ignored.
            when (it) {

                // Symbol
                SessionInteractionType.SYMBOL -> {

                    // A SYMBOL interaction needs symbolData and an action. screenType is read from
                    // the enclosing interaction data, not from the symbol data.
                    interactionData.symbolData?.let { data ->

                        data.action?.let { action ->

                            when (action) {

                                // Show
                                SessionSymbolAction.SHOW -> {
                                    // SHOW, ADD and REMOVE pass the same six values and differ
                                    // only in which processor method they call.
                                    interactionProcessor?.onSymbolShowReceived(
                                        data.id, data.type, data.userType, interactionData.screenType, data.position, data.enumerationNumber)
                                }

                                // Add
                                SessionSymbolAction.ADD -> {
                                    // Same arguments as SHOW, routed to onSymbolAddReceived.
                                    interactionProcessor?.onSymbolAddReceived(
                                        data.id, data.type, data.userType, interactionData.screenType, data.position, data.enumerationNumber)
                                }

                                // Remove
                                SessionSymbolAction.REMOVE -> {
                                    // Same arguments again, routed to onSymbolRemoveReceived.
                                    interactionProcessor?.onSymbolRemoveReceived(
                                        data.id, data.type, data.userType, interactionData.screenType, data.position, data.enumerationNumber)
                                }

                                else -> {}

                            }

                        }

                    }

                }

                // Draw Line
                SessionInteractionType.DRAWLINE -> {

                    // A whole line arrives as one message: the full positions list is passed in
                    // one call with its drawLineData type.
                    interactionData.drawLineData?.let { data ->

                        interactionProcessor?.onDrawLineReceived(
                            data.type, interactionData.screenType, data.positions)

                    }

                }

                else -> {}

            }

        }

    }

    // Processes interested parties for symbol events
    override fun onSymbolShow(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?) {

        // Send message
        sendMessage(
            SessionMessageType.INTERACTION, interactionData = SessionInteractionData()
                .type(SessionInteractionType.SYMBOL)
                .screenType(screenType)
                .symbolData(
                    SessionSymbolData()
                        .id(id)
                        .type(type)
                        .userType(userType)
                        .action(SessionSymbolAction.SHOW)
                        .position(position)
                        .enumerationNumber(enumerationNumber)
                )
        )

    }
    /**
     * Builds the same INTERACTION payload as onSymbolShow but with action ADD, which
     * processInteractionMessage uses on receipt to choose onSymbolAddReceived.
     */
    override fun onSymbolAdd(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?) {

        // Send message
        sendMessage(
            SessionMessageType.INTERACTION, interactionData = SessionInteractionData()
                .type(SessionInteractionType.SYMBOL)
                .screenType(screenType)
                .symbolData(
                    SessionSymbolData()
                        .id(id)
                        .type(type)
                        .userType(userType)
                        .action(SessionSymbolAction.ADD)
                        .position(position)
                        .enumerationNumber(enumerationNumber)
                )
        )

    }
    /**
     * Same payload again with action REMOVE, so received messages of this kind go to
     * onSymbolRemoveReceived.
     */
    override fun onSymbolRemove(id: String, type: SessionSymbolType, userType: UserAccountType, screenType: SessionScreenType, position: SessionPosition, enumerationNumber: Int?) {

        // Send message
        sendMessage(
            SessionMessageType.INTERACTION, interactionData = SessionInteractionData()
                .type(SessionInteractionType.SYMBOL)
                .screenType(screenType)
                .symbolData(
                    SessionSymbolData()
                        .id(id)
                        .type(type)
                        .userType(userType)
                        .action(SessionSymbolAction.REMOVE)
                        .position(position)
                        .enumerationNumber(enumerationNumber)
                )
        )

    }

    // Processes interested parties for drawline events
    override fun onDrawLine(type: SessionDrawLineType, screenType: SessionScreenType, positions: List<SessionPosition>) {

        // Send message
        sendMessage(
            SessionMessageType.INTERACTION, interactionData = SessionInteractionData()
                .type(SessionInteractionType.DRAWLINE)
                .screenType(screenType)
                .drawLineData(
                    SessionDrawLineData()
                        .type(type)
                        .positions(positions)
                )
        )

    }

    // Processes snapshot messages from the backend
    fun processSnapshotMessage(message: SessionMessage) {

        // Process Snapshot Data
        val snapshotData = message.snapshotData

        // Handling depends on snapshotData.type. LABELLING has a second type nested inside it, so
        // that case hands the whole message to processSnapshotLabelMessage.
        snapshotData?.type?.let {

            // For example, snapshotData with type UPLOADED, index 2 and some id calls
            // onSnapshotUploaded(2, id). UPLOADED is the only case that passes the id, and EXIT is
            // the only one that passes no index.
            when (it) {

                // Show
                SessionSnapshotType.SHOW -> { snapshotProcessor?.onSnapshotShow(snapshotData.index) }

                // Take
                SessionSnapshotType.TAKE -> { snapshotProcessor?.onSnapshotTake(snapshotData.index) }

                // Upload
                SessionSnapshotType.UPLOADED -> { snapshotProcessor?.onSnapshotUploaded(
                    snapshotData.index, snapshotData.id) }

                // Download
                SessionSnapshotType.DOWNLOADED -> { snapshotProcessor?.onSnapshotDownloaded(
                    snapshotData.index) }

                // Exit
                SessionSnapshotType.EXIT -> { snapshotProcessor?.onSnapshotExit() }

                // Delete
                SessionSnapshotType.DELETE -> { snapshotProcessor?.onSnapshotDelete(
                    snapshotData.index) }

                // Label - Process Label Data
                SessionSnapshotType.LABELLING -> { processSnapshotLabelMessage(message) }

                else -> {}

            }

        }

    }

    // Processes interested parties for snapshot events
    override fun onSnapshotShow(index: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(index).type(SessionSnapshotType.SHOW))

    }
    /**
     * Sends the snapshot index with type TAKE. On receipt, processSnapshotMessage passes that
     * index to onSnapshotTake.
     */
    override fun onSnapshotTake(index: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(index).type(SessionSnapshotType.TAKE))

    }
    /**
     * The uploaded filename goes out in the id field. On receipt, processSnapshotMessage passes
     * snapshotData.id back to onSnapshotUploaded, so the filename goes out and comes back through
     * id.
     */
    override fun onSnapshotUploaded(index: Int, filename: String) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id(filename).index(index).type(SessionSnapshotType.UPLOADED))

    }
    /**
     * Sends only the index with type DOWNLOADED. The receiving side reads no id for this type.
     */
    override fun onSnapshotDownloaded(index: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(index).type(SessionSnapshotType.DOWNLOADED))

    }
    /**
     * EXIT refers to no particular snapshot. The outgoing index is -1, and processSnapshotMessage
     * does not read the index for EXIT.
     */
    override fun onSnapshotExit() {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(-1).type(SessionSnapshotType.EXIT))

    }
    /**
     * Sends the index of the snapshot to delete. On receipt, processSnapshotMessage passes the
     * same index to onSnapshotDelete.
     */
    override fun onSnapshotDelete(index: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(index).type(SessionSnapshotType.DELETE))

    }

    // Processes snapshot label messages from the backend
    fun processSnapshotLabelMessage(message: SessionMessage) {

        // Process label data
        message.snapshotData?.labelling?.type?.let { type ->

            when (type) {

                // Add Label
                SessionSnapshotLabellingType.ADD -> {
                    // The !! on snapshotData cannot fail here, because the ?.let chain above only
                    // runs when snapshotData and labelling are non-null.
                    snapshotLabellingProcessor?.onSessionSnapshotLabelAdded(
                        message.snapshotData!!.index)
                }

                // Remove Label
                SessionSnapshotLabellingType.REMOVE -> {
                    // The label index is read from labelling and the snapshot index from
                    // snapshotData. The outgoing messages built below use the same two fields.
                    snapshotLabellingProcessor?.onSessionSnapshotLabelRemoved(
                        message.snapshotData!!.index, message.snapshotData!!.labelling!!.index)
                }

                // Move Label
                SessionSnapshotLabellingType.MOVE -> {
                    // MOVE expects newPositionX and newPositionY, which are unwrapped with !!, so
                    // a MOVE message without them throws here. The Double values are narrowed to
                    // Float for PointF. onSessionSnapshotLabelMove widens them again, so x = 0.25f
                    // goes out as 0.25 and comes back as 0.25f.
                    snapshotLabellingProcessor?.onSessionSnapshotLabelMoved(
                        message.snapshotData!!.index,
                        message.snapshotData!!.labelling!!.index,
                        PointF(message.snapshotData!!.labelling!!.newPositionX!!.toFloat(), message.snapshotData!!.labelling!!.newPositionY!!.toFloat())
                    )
                }

                // Update Label
                SessionSnapshotLabellingType.UPDATE -> {
                    // UPDATE expects newText, which is unwrapped with !!, so an UPDATE without
                    // text throws instead of being skipped.
                    snapshotLabellingProcessor?.onSessionSnapshotLabelUpdated(
                        message.snapshotData!!.index,
                        message.snapshotData!!.labelling!!.index,
                        message.snapshotData!!.labelling!!.newText!!)
                }

                // Start interaction with a Label
                SessionSnapshotLabellingType.INTERACTIONSTART -> {
                    // Needs only the snapshot index and the label index, the same two values as
                    // REMOVE.
                    snapshotLabellingProcessor?.onSessionSnapshotLabelInteractionStarted(
                        message.snapshotData!!.index, message.snapshotData!!.labelling!!.index)
                }

                else -> {}

            }

        }

    }

    // Processes interested parties for snapshot label events
    override fun onSessionSnapshotLabelAdd(snapshotIndex: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(snapshotIndex).type(SessionSnapshotType.LABELLING)
            .labelling(SessionSnapshotLabellingData().type(SessionSnapshotLabellingType.ADD)
                .index(-1)))

    }
    /**
     * Every labelling send wraps the label event in a SNAPSHOT message of type LABELLING. The
     * snapshot index sits on snapshotData and the label index on the nested labelling data.
     */
    override fun onSessionSnapshotLabelRemove(snapshotIndex: Int, labelIndex: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(snapshotIndex).type(SessionSnapshotType.LABELLING)
            .labelling(SessionSnapshotLabellingData().type(SessionSnapshotLabellingType.REMOVE)
                .index(labelIndex)))

    }
    /**
     * PointF coordinates are widened from Float to Double for the payload. On receipt,
     * processSnapshotLabelMessage narrows them back to Float.
     */
    override fun onSessionSnapshotLabelMove(snapshotIndex: Int, labelIndex: Int, newPosition: PointF) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(snapshotIndex).type(SessionSnapshotType.LABELLING)
            .labelling(SessionSnapshotLabellingData().type(SessionSnapshotLabellingType.MOVE)
                .index(labelIndex).newPositionX(newPosition.x.toDouble())
                .newPositionY(newPosition.y.toDouble())))

    }
    /**
     * Only the label index and the new text are sent. No position travels with an UPDATE.
     */
    override fun onSessionSnapshotLabelUpdate(snapshotIndex: Int, labelIndex: Int, newText: String) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(snapshotIndex).type(SessionSnapshotType.LABELLING)
            .labelling(SessionSnapshotLabellingData().type(SessionSnapshotLabellingType.UPDATE)
                .index(labelIndex).newText(newText)))

    }
    /**
     * Signals that a label interaction has started. On receipt, this goes to
     * onSessionSnapshotLabelInteractionStarted with the same two indices.
     */
    override fun onSessionSnapshotLabelInteractionStart(snapshotIndex: Int, labelIndex: Int) {

        // Send message
        sendMessage(SessionMessageType.SNAPSHOT, snapshotData = SessionSnapshotData()
            .id("").index(snapshotIndex).type(SessionSnapshotType.LABELLING)
            .labelling(SessionSnapshotLabellingData().type(SessionSnapshotLabellingType.INTERACTIONSTART)
                .index(labelIndex)))

    }

    // Processes chat messages from the backend
    fun processChatMessage(message: SessionMessage) {

        // Process Message Data
        val chatData = message.chatData

        // The !! inside re-reads message.chatData, which this let has just found non-null. Only
        // the message text reaches chatProcessor.
        chatData?.let {

            // Process interested parties to finish processing
            chatProcessor?.onChatMessageReceived(message.chatData!!.message)

        }

    }

    // Processes interested parties for chat events
    override fun onChatMessageSent(message: String) {

        // Send message
        sendMessage(SessionMessageType.CHAT, chatData = SessionChatData().message(message))

    }

    // Sends a session message over the backend
    private fun sendMessage(type: SessionMessageType,
                            setupData: SessionSetupData? = null,
                            muteData: SessionMuteData? = null,
                            emojiData: SessionEmojiData? = null,
                            interactionData: SessionInteractionData? = null,
                            snapshotData: SessionSnapshotData? = null,
                            chatData: SessionChatData? = null) {

        // Prepare message to send
        val message = SessionMessage()
            .senderId(userId).senderType(UserAccountType.SEEKER)
            .type(type).timestamp(OffsetDateTime.now())
            .setupData(setupData).muteData(muteData).emojiData(emojiData)
            .interactionData(interactionData).snapshotData(snapshotData).chatData(chatData)

        // Send via the session connection
        connection.sendSessionMessage(message)

        // Send via the session API
        promise {

            // The same message object is sent twice: first over the live connection, then to the
            // HTTP session API with APIKeys.HTTP_API_VERSION. A new SessionApi is created for each
            // message, the call runs inside promise, and its error path is passed to
            // catchXOOError.
            val api = SessionApi()
            // sessionId here and userId above are read from SessionActivity.sessionInfo on every
            // send. That info must be set before any message goes out, including setup, because
            // otherwise the !! chains throw.
            api.sendSessionMessage(sessionId, APIKeys.HTTP_API_VERSION, message)

        }.catchXOOError()

    }

    // Computed properties
    private val userId: Long
        get() = SessionActivity.sessionInfo!!.seeker!!.id!!
    /**
     * Like userId, this getter is evaluated on every access, so it always reflects the current
     * sessionInfo.
     */
    private val sessionId: Long
        get() = SessionActivity.sessionInfo!!.id!!

}
