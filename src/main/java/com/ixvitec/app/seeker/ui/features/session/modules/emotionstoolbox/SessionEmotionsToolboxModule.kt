/*
 * Lets the seeker send emotions from a row of emoji buttons and shows emotions that arrive. setup
 * must run first: it gives each button its seeker drawable and its index as tag, hooks the clicks
 * and hides the row. A tap goes through clickEmoji to the listener, then the button pulses over
 * superview and the toggle flips. An incoming emoji pulses its matching button on the view's
 * queue.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.emotionstoolbox

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.common.animations.AnimationPulse
import com.ixvitec.app.seeker.ui.common.animations.SlideInSubviews
import com.ixvitec.app.seeker.ui.common.animations.SlideOutSubviews
import com.ixvitec.app.seeker.ui.extensions.changeVisibility

import java.util.Locale

import org.openapitools.client.model.SessionEmojiType
import org.openapitools.client.model.UserAccountType

class SessionEmotionsToolboxModule (
    val superview: ViewGroup,
    val toggleButton: XOOImageView,
    val buttonsContainer: LinearLayout,
    val listener: SessionEmotionListener
) : SessionEmotionProcessor {

    /**
     * Flipped on every toggle or emoji tap; true means SlideOutSubviews was the last call.
     */
    private var showing = false

    /**
     * Position in this list is both the button's index in buttonsContainer and its tag, so WINK is
     * child 1.
     */
    val EMOJI_ORDER = listOf(
        SessionEmojiType.SMILE,
        SessionEmojiType.WINK,
        SessionEmojiType.SURPRISE,
        SessionEmojiType.SAD,
        SessionEmojiType.ANGRY)

    // Index of each emoji's button inside buttonsContainer
    val EMOJI_TO_ORDER by lazy { EMOJI_ORDER.mapIndexed { index, emoji -> emoji to index }.toMap() }

    fun setup() {
        toggleButton.setOnClickListener { clickToggle(it) }
        // Assumes at most five children, each an XOOImageView; a sixth child would index past
        // EMOJI_ORDER and throw.
        for (i in 0 until buttonsContainer.childCount) {
            val button = buttonsContainer.getChildAt(i) as XOOImageView
            button.setImageResource(getImageId(EMOJI_ORDER[i], UserAccountType.SEEKER))
            // The tag is read back in clickEmoji to find the emoji type.
            button.tag = i
            button.setOnClickListener { clickEmoji(it) }
        }
        buttonsContainer.changeVisibility(false)
    }

    //region SessionEmotionProcessor

    override fun onEmojiReceived(type: SessionEmojiType) {
        // Posted to the view's message queue, so the work runs later on the thread that draws the
        // view.
        buttonsContainer.post {
            val button = getButton(type)
            // Sets the helper drawable as the pulse starts, then puts the seeker drawable back so
            // the row keeps its usual icons.
            button.setImageResource(getImageId(type, UserAccountType.HELPER))
            showEmoji(type)
            button.setImageResource(getImageId(type, UserAccountType.SEEKER))
        }
    }

    //endregion

    //region private

    private fun clickToggle(view: View? = null) {
        showing = !showing
        if (showing) {
            buttonsContainer.SlideOutSubviews()

        } else {
            buttonsContainer.SlideInSubviews()
        }
    }

    private fun clickEmoji(view: View) {
        // A view without an Int tag would throw here; setup sets one on each button.
        val order = view.tag as Int
        val type = EMOJI_ORDER[order]

        listener.onEmojiClicked(type)
        showEmoji(type)
        // After the emoji is sent, clickToggle flips showing and makes the matching slide call.
        clickToggle()
    }

    private fun showEmoji(type: SessionEmojiType) {
        getButton(type).AnimationPulse(superview, numberOfPulses = 3, animationDuration = 600L, inPulseDelay = 200L, scale = 10f)
    }

    private fun getImageId(type: SessionEmojiType, userType: UserAccountType): Int {
        // Builds a drawable name from the value, lowercased whatever the device's language, and the
        // user type. For example, a value "SMILE" for a seeker gives "icon_emotion_smile_seeker".
        return App.getDrawableId("icon_emotion_${type.value.lowercase(Locale.ROOT)}_${if (userType == UserAccountType.SEEKER) "seeker" else "helper"}")
    }

    private fun getButton(type: SessionEmojiType): XOOImageView {
        // Throws for any type not in EMOJI_ORDER, since the map has no entry for it.
        val order = EMOJI_TO_ORDER[type]!!
        return buttonsContainer.getChildAt(order) as XOOImageView
    }

    //endregion
}
