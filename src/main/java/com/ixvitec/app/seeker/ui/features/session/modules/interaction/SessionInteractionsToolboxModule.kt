/*
 * Drives a collapsible tool picker for session interactions. One toggle button shows the current
 * tool, and a container of image buttons lists the tools in TOOLS_ORDER. setup must run first: it
 * reports the default arrow selection to the listener, binds each child button to a tool by index,
 * hides the enumeration button and hides the container. Picking a tool updates
 * selectedInteraction, notifies the listener, changes the toggle icon and flips the shared showing
 * flag back through clickToggle.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

import android.view.View
import android.widget.LinearLayout
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.common.animations.SlideInSubviews
import com.ixvitec.app.seeker.ui.common.animations.SlideOutSubviews
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.changeVisibilityGone

class SessionInteractionsToolboxModule(
    val toggleButton: XOOImageView,
    val buttonsContainer: LinearLayout,
    val listener: SessionInteractionsSelectionListener
) {
    /**
     * Child i of buttonsContainer stands for TOOLS_ORDER[i]. Enumeration sits at index 1, so
     * toggleEnumeration acts on the second child.
     */
    val TOOLS_ORDER = listOf(
        SessionInteractionActionType.draw,
        SessionInteractionActionType.enumeration,
        SessionInteractionActionType.warning,
        SessionInteractionActionType.arrow
    )
    private var showing = false

    var selectedInteraction = SessionInteractionActionType.arrow
        private set

    fun setup() {
        updateSelection()
        toggleButton.setOnClickListener(::clickToggle)

        for (i in 0 until buttonsContainer.childCount) {
            // Every child must be an XOOImageView, or this cast throws.
            val button = buttonsContainer.getChildAt(i) as XOOImageView
            // Children beyond the four tools are hidden and get no click handler.
            if (i >= TOOLS_ORDER.size) {
                button.visibility = View.GONE
                continue
            }
            button.setImageResource(getImageIdUser(TOOLS_ORDER[i]))
            // The index stored as the tag is what clickInteraction reads back to find the tool.
            button.tag = i
            button.setOnClickListener(::clickInteraction)
        }

        toggleEnumeration(false)
        buttonsContainer.changeVisibility(false)
    }

    fun toggleEnumeration(enabled: Boolean) {
        val button = buttonsContainer.getChildAt(
            TOOLS_ORDER.indexOf(
                SessionInteractionActionType.enumeration
            )
        )
        if (enabled) {
            button.changeVisibility(true)
        } else {
            // Disabling enumeration while it is selected falls back to arrow and notifies the
            // listener again, so no hidden tool stays selected.
            if (selectedInteraction == SessionInteractionActionType.enumeration) {
                selectedInteraction = SessionInteractionActionType.arrow
                updateSelection()
            }
            button.changeVisibilityGone()
        }
    }

    private fun clickToggle(view: View? = null) {
        showing = !showing

        if (showing) {
            buttonsContainer.SlideOutSubviews()
        } else {
            buttonsContainer.SlideInSubviews()
        }
    }

    private fun clickInteraction(view: View) {
        val interactionType = TOOLS_ORDER[view.tag as Int]
        selectedInteraction = interactionType

        updateSelection()
        // This flips showing back, so a pick made from the open menu runs the opposite slide.
        clickToggle()
    }

    private fun updateSelection() {
        listener.onInteractionSelected(selectedInteraction)
        toggleButton.setImageResource(getImageId(selectedInteraction))
    }

    private fun getImageId(type: SessionInteractionActionType) =
        App.getDrawableId("icon_interaction_${type.value}")

    private fun getImageIdUser(type: SessionInteractionActionType) =
        App.getDrawableId("icon_interaction_${type.value}_seeker")

}
