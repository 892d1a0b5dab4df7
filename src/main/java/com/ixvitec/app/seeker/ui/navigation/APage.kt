/*
 * Base page that sets up the status bar, toolbar and swipe gestures for a NavActivity host.
 * onStart applies the status bar style and calls reloadData, which by default refreshes the UI.
 * onResume runs setupToolbar. When a back stack exists, it shows a back button and a swipe
 * detector that pops. Otherwise it shows a menu button and a left-edge detector that opens the
 * menu. onTouchEvent must be fed events by the host; the detectors are created once and then
 * switched on and off through their listeners' enabled flag.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.ixvitec.app.seeker.ui.common.LeftEdgeSwipeListener
import com.ixvitec.app.seeker.ui.common.SwipeListener
import com.ixvitec.app.seeker.ui.extensions.clearFocus
import com.ixvitec.app.seeker.ui.extensions.getStatusBarHeight
import com.ixvitec.app.seeker.ui.extensions.setTopMargin
import com.ixvitec.app.seeker.ui.extensions.setupStatusBar

abstract class APage : AFragment(), IPage {

    protected var leftEdgeSwipeDetector: GestureDetectorCompat? = null
    protected var leftEdgeSwipeListener: LeftEdgeSwipeListener? = null
    protected var rightSwipeDetector: GestureDetectorCompat? = null
    protected var rightSwipeListener: SwipeListener? = null

    override fun onStart() {
        super.onStart()

        nav.setupStatusBar(isStatusbarLight())

        reloadData()
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    override fun reloadData() {
        refreshUI()
    }

    /**
     * Order matters: the edge detector sees the event first, then the swipe detector, then the
     * focus-clearing tap. A null detector is skipped, and true means the event was consumed.
     */
    open fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        leftEdgeSwipeDetector?.let { detector ->
            if (detector.onTouchEvent(motionEvent)) {
                return true
            }
        }

        rightSwipeDetector?.let { detector ->
            if (detector.onTouchEvent(motionEvent)) {
                return true
            }
        }

        // Only ACTION_DOWN clears focus, so one tap clears it once, not again for each move or up
        // event.
        if (isBackgroundTapClearingFocus() && motionEvent != null &&
            motionEvent.action == MotionEvent.ACTION_DOWN) {

            nav.clearFocus()

            return true
        }

        return false
    }

    override fun backAction() {
        nav.pop()
    }

    /**
     * The view argument is not used here and defaults to null, so the toolbar callback can call it
     * with no arguments.
     */
    open fun clickBack(view: View? = null) {
        backAction()
    }

    // region SETUP

    open fun showsNavigationBar() = true
    open fun isStatusbarLight() = true

    open fun isBackgroundTapClearingFocus() = true

    open fun forceNoButton() = false
    open fun forceMenuButton() = false

    fun setupMenuButton(notifications: Int = 0) {
        nav.toolbar.setupMenu({ nav.showMenu() }, notifications)
    }

    fun setupBackButton() {
        nav.toolbar.setupBack({ clickBack() })
    }

    /**
     * Example: with the navigation bar shown and a status bar height of 24, the toolbar gets a top
     * margin of 24 and the page view gets a top padding of 24. With the bar hidden, both are 0.
     */
    fun setupToolbar() {
        val navigationBarDisplayed = showsNavigationBar()

        val toolbar = nav.toolbar
        val statusbarHeight = nav.getStatusBarHeight()

        toolbar.setup(navigationBarDisplayed)
        toolbar.setTopMargin(if (navigationBarDisplayed) statusbarHeight else 0)

        view?.setPadding(0, if (!navigationBarDisplayed) 0 else statusbarHeight, 0, 0)

        // The edge listener is disabled up front so it stays off in the no-button and back-button
        // branches. Only the menu branch turns it back on.
        leftEdgeSwipeListener?.enabled = false

        if (!navigationBarDisplayed || forceNoButton()) {
            return
        } else if (!forceMenuButton() &&
            nav.supportFragmentManager.backStackEntryCount > 0) {

            setupBackButton()
            setupSwipeDetector()
        } else {
            setupMenuButton()
            setupEdgeDetector()
        }
    }

    fun updateMenuButton(notifications: Int) {
        nav.toolbar.updateBadge(notifications)
    }

    fun setupEdgeDetector() {
        // The detector is built once and reused. Later calls only re-enable its listener.
        if (leftEdgeSwipeDetector == null) {
            leftEdgeSwipeListener = LeftEdgeSwipeListener({ nav.showMenu() })

            // The listener was assigned just above, so it is non-null here.
            leftEdgeSwipeDetector = GestureDetectorCompat(context, leftEdgeSwipeListener!!)
        }

        leftEdgeSwipeListener?.enabled = true
    }

    fun setupSwipeDetector() {
        if (rightSwipeDetector == null) {
            // The first callback does nothing; only the second one pops the page.
            rightSwipeListener = SwipeListener({ }, { nav.pop() })

            rightSwipeDetector = GestureDetectorCompat(context, rightSwipeListener!!)
        }

        rightSwipeListener?.enabled = true
    }

    // endregion
}
