/*
 * Callback receiving true when the keyboard appears and false when it hides.
 */
package com.ixvitec.app.seeker.ui.common.keyboard

interface KeyboardVisibilityListener
{
    fun onKeyboardVisibilityChanged(keyboardVisible: Boolean)
}
