package com.ixvitec.app.seeker.ui.extensions

object ViewUtils {
    /**
     * When true, navigation and the animate* extensions apply their end state at once.
     */
    var disableAnimation: Boolean = false
}
