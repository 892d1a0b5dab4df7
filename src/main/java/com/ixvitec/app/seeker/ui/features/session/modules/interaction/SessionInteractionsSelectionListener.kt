/*
 * Lets a listener learn which interaction type was selected.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.interaction

interface SessionInteractionsSelectionListener {

    fun onInteractionSelected(type: SessionInteractionActionType)
}
