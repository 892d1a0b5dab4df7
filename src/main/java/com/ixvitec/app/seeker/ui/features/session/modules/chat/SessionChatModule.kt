/*
 * Wires the session's chat controls. The chat button opens the input box and shows the keyboard,
 * and the background button closes it. A keyboard editor action submits the typed text to the
 * listener. Incoming messages arrive through onChatMessageReceived, and each one becomes a new
 * self-removing bubble in superview. setup must run first to attach the listeners and hide the
 * input holder.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.chat

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.ui.extensions.showKeyboard
import com.ixvitec.app.seeker.ui.features.session.SessionActivity

class SessionChatModule(
    val activity: SessionActivity,
    val superview: ViewGroup,
    val bubbleBottomView: View,
    val chatButton: XOOImageView,
    val chatInputBoxHolder: ConstraintLayout,
    val chatInputBoxBackgroundButton: View,
    val chatInputBox: TextView,
    val listener: SessionChatListener
) : SessionChatProcessor {

    fun setup() {
        chatButton.setOnClickListener(::clickChatOpen)
        chatInputBoxBackgroundButton.setOnClickListener(::clickChatClose)
        chatInputBox.setOnEditorActionListener(this::editTextEditorActionListener)
        chatInputBoxHolder.changeVisibility(false)
    }

    override fun onChatMessageReceived(message: String) {
        SessionChatBubbleView(superview.context)
            .setup(superview, bubbleBottomView, message)
    }

    fun clickChatOpen(button: View? = null) {
        chatInputBoxHolder.changeVisibility(true)
        chatInputBox.requestFocus()
        activity.showKeyboard()
    }

    fun clickChatClose(button: View? = null) {
        activity.clearFocus()
        chatInputBoxHolder.changeVisibility(false)
    }

    protected fun editTextEditorActionListener(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // This passes for Done, Send or Next, for any call with a null event, or for an Enter key
        // event. Anything else returns false, so default handling continues.
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_NEXT) || event == null || event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            val chatInput = chatInputBox.text.toString()
            if (!chatInput.isBlank()) {
                listener.onChatMessageSent(chatInput)
            }
            // The box is cleared and closed even when blank text was not sent.
            chatInputBox.setText("", TextView.BufferType.EDITABLE)
            clickChatClose()
            return true
        }
        return false
    }
}
