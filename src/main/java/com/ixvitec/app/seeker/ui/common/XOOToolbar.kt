/*
 * Wraps the view_xootoolbar layout and drives its three child views: a left button, its badge
 * label and a right button. Pages call setup first, which hides all three and drops their click
 * listeners, then setupMenu or setupBack for the left side and, if needed, setupRight. setupMenu
 * and updateBadge share the badge label, and setupBack hides it.
 */
package com.ixvitec.app.seeker.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.extensions.changeVisibility

/**
 * Navigation bar above the pages: a left button (menu with a badge, or back) and an optional right
 * button. Pages configure it on resume.
 */
class XOOToolbar : AConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each getter calls findViewById on every access, so no child reference is kept between calls.
     */
    private val leftButton: XOOImageView get() = findViewById(R.id.view_xootoolbar_button_left)
    private val badgeLabel: TextView get() = findViewById(R.id.view_xootoolbar_label_badge)
    private val rightButton: XOOImageView get() = findViewById(R.id.view_xootoolbar_button_right)

    override fun getLayout(): Int = R.layout.view_xootoolbar

    /**
     * Shows or hides the bar and clears both buttons.
     */
    fun setup(visible: Boolean) {
        changeVisibility(visible)
        leftButton.changeVisibility(false)
        // Listeners are cleared as well as hidden, so a page that shows no button does not keep
        // the previous page's action.
        leftButton.setOnClickListener(null)
        badgeLabel.changeVisibility(false)
        rightButton.changeVisibility(false)
        rightButton.setOnClickListener(null)
    }

    fun setupMenu(action: () -> Unit, notifications: Int = 0) {
        setupLeft(R.drawable.icon_toolbar_menu, action)
        // With the default of 0 notifications, updateBadge hides the badge.
        updateBadge(notifications)
    }

    fun setupBack(action: () -> Unit) {
        setupLeft(R.drawable.icon_toolbar_back, action)
        // The badge only belongs to the menu icon, so it is hidden when the button shows back.
        badgeLabel.changeVisibility(false)
    }

    fun setupRight(@DrawableRes icon: Int, action: () -> Unit) {
        rightButton.setImageResource(icon)
        rightButton.setOnClickListener { action() }
        rightButton.changeVisibility(true)
    }

    /**
     * Hidden at 0.
     */
    fun updateBadge(count: Int) {
        // The text is written even at 0, and only the visibility depends on the count, e.g. 3
        // shows "3" and 0 hides the label.
        badgeLabel.text = count.toString()
        badgeLabel.changeVisibility(count > 0)
    }

    private fun setupLeft(@DrawableRes icon: Int, action: () -> Unit) {
        leftButton.setImageResource(icon)
        leftButton.setOnClickListener { action() }
        leftButton.changeVisibility(true)
    }
}
