/*
 * Shows and hides a rounded message view by fading it and sliding it vertically. setup puts the
 * view in the hidden state at once, without animation.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.message

import android.view.View
import com.ixvitec.app.seeker.ui.extensions.animateFadeIn
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateTranslationY
import com.ixvitec.app.seeker.ui.extensions.roundMax

class SessionMessageModule(
    val messageHolder: View
) {

    fun setup() {
        messageHolder.roundMax()

        hide(true)
    }

    fun toggle(showing: Boolean) {
        if (showing) show() else hide()
    }

    private fun show() {
        // Posted, so the animations start only after the messages already queued for the view have
        // run.
        messageHolder.post {
            messageHolder.animateFadeIn(300L)
            messageHolder.animateTranslationY(300L, 0f)
        }
    }

    private fun hide(instant: Boolean = false) {
        if (instant) {
            messageHolder.alpha = 0f
            // Hidden means transparent and shifted down by 1.5 times its height. show undoes both
            // by translating back to 0.
            messageHolder.translationY = messageHolder.height * 1.5f
        } else {
            messageHolder.animateFadeOut(300L)
            messageHolder.animateTranslationY(300L, messageHolder.height * 1.5f)
        }

    }

}
