package com.ixvitec.app.seeker.ui.features.menu

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.common.SwipeListener
import com.ixvitec.app.seeker.ui.extensions.animateFadeIn
import com.ixvitec.app.seeker.ui.extensions.animateFadeOut
import com.ixvitec.app.seeker.ui.extensions.animateTranslationX
import com.ixvitec.app.seeker.ui.extensions.doBeforeNextDraw
import com.ixvitec.app.seeker.ui.navigation.AFragment
import com.ixvitec.app.seeker.ui.navigation.APage

/**
 * Side menu added over everything by nav.showMenu: the left panel slides in, the right view
 * fades in. A tap on the right view or a left swipe closes it.
 */
abstract class AMenuPage : AFragment() {

    abstract fun getLeftView(): View
    abstract fun getRightView(): View
    abstract fun getBuildLabel(): TextView

    private val swipeDetector by lazy {
        GestureDetectorCompat(requireContext(), SwipeListener({ close() }, { }))
    }

    private var isClosing = false

    @SuppressLint("ClickableViewAccessibility")
    override fun commonInit() {
        super.commonInit()

        getRightView().setOnClickListener { close() }
        getBuildLabel().text = "${APIKeys.APP_BUILD_NUMBER} (${APIKeys.APP_VERSION_CODE})"
        // Touches the menu's buttons leave unused go to the swipe detector and never reach the page
        // below.
        requireView().setOnTouchListener { _, event ->
            onTouchEvent(event)
            true
        }

        val left = getLeftView()
        val right = getRightView()
        right.alpha = 0f
        requireView().doBeforeNextDraw {
            left.animateTranslationX(ANIMATION_DURATION, 0f, -left.width.toFloat())
            right.animateFadeIn(ANIMATION_DURATION)
        }
    }

    override fun onStart() {
        super.onStart()
        refreshUI()
    }

    open fun onTouchEvent(event: MotionEvent?): Boolean =
        event != null && swipeDetector.onTouchEvent(event)

    /**
     * Closes the menu, then pushes page.
     */
    fun transitionTo(page: APage) {
        animateViewsOut { nav.push(page) }
    }

    /**
     * Slides the panel out and fades the right view, then removes the menu and runs completion.
     * Later calls while closing do nothing.
     */
    fun animateViewsOut(completion: (() -> Unit)? = null) {
        if (isClosing) return
        isClosing = true
        val left = getLeftView()
        getRightView().animateFadeOut(ANIMATION_DURATION)
        left.animateTranslationX(ANIMATION_DURATION, -left.width.toFloat()) {
            nav.hideMenu()
            completion?.invoke()
        }
    }

    fun close() {
        animateViewsOut()
    }

    private companion object {
        const val ANIMATION_DURATION = 300L
    }
}
