package com.ixvitec.app.seeker.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

private const val TALL_SCREEN_DP = 640
private const val VERY_TALL_SCREEN_DP = 760

/**
 * Hides the soft keyboard and takes the focus from the focused view.
 */
fun Activity.clearFocus() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    currentFocus?.clearFocus()
}

/**
 * Shows the soft keyboard for the focused view, once that view can take input.
 */
fun Activity.showKeyboard() {
    val focused = currentFocus ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    focused.post { inputMethodManager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT) }
}

fun Activity.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * Transparent status bar drawn over the content; `light` means a light background, so dark icons.
 */
@Suppress("DEPRECATION")
fun Activity.setupStatusBar(light: Boolean) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    if (light) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    window.decorView.systemUiVisibility = flags
}

fun Activity.isScreenTall(): Boolean = resources.configuration.screenHeightDp >= TALL_SCREEN_DP

fun Activity.isScreenVeryTall(): Boolean = resources.configuration.screenHeightDp >= VERY_TALL_SCREEN_DP

/**
 * Goes to the home screen, leaving this app in the background.
 */
fun Activity.clickHome() {
    startActivity(
        Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
