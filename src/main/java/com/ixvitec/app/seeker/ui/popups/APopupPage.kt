package com.ixvitec.app.seeker.ui.popups

import android.view.View
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.extensions.animateFadeIn
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateTranslationY
import com.ixvitec.app.seeker.ui.extensions.doBeforeNextDraw
import com.ixvitec.app.seeker.ui.navigation.AFragment

/**
 * A dialog page shown with nav.showOver: the background fades in and the dialog slides up from
 * below. Background and cancel taps cancel; taps on the dialog clear the focus.
 */
abstract class APopupPage : AFragment() {

    abstract fun getBackground(): View?
    abstract fun getViewToSlideUp(): View?
    open fun getCancelButton(): XOOButton? = null

    override fun commonInit() {
        super.commonInit()

        getBackground()?.setOnClickListener { clickCancel(it) }
        // Clickable, so taps on the dialog never reach the background behind it.
        getViewToSlideUp()?.setOnClickListener { clickForeground(it) }
        getCancelButton()?.setOnClickListener { clickCancel(it) }

        animateIn()
    }

    open fun clickCancel(v: View? = null) {
        close()
    }

    open fun clickForeground(v: View? = null) {
        clearFocus()
    }

    /**
     * Animates out, then removes the popup.
     */
    fun close() {
        val slideUp = getViewToSlideUp()
        getBackground()?.animateFadeOut(ANIMATION_DURATION)
        if (slideUp != null) {
            slideUp.animateTranslationY(ANIMATION_DURATION, slideUp.height.toFloat()) { closeInstantly() }
        } else {
            closeInstantly()
        }
    }

    fun closeInstantly() {
        nav.hideOver(this)
    }

    /**
     * Starts after layout, when the dialog's height is known.
     */
    private fun animateIn() {
        val background = getBackground()
        val slideUp = getViewToSlideUp()
        background?.alpha = 0f
        requireView().doBeforeNextDraw {
            background?.animateFadeIn(ANIMATION_DURATION)
            slideUp?.let { it.animateTranslationY(ANIMATION_DURATION, 0f, it.height.toFloat()) }
        }
    }

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}
