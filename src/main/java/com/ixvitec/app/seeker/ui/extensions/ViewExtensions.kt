package com.ixvitec.app.seeker.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

// region Visibility

/**
 * False makes the view INVISIBLE, so it keeps its space; changeVisibilityGone removes it.
 */
fun View.changeVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.changeVisibilityGone() {
    visibility = View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

// endregion

// region Layout size, margins, geometry (px)

fun View.getLayoutWidth(): Int = layoutParams?.width ?: 0

fun View.getLayoutHeight(): Int = layoutParams?.height ?: 0

/**
 * Creates layout params when the view has none yet, so a view can be sized before it is added.
 */
fun View.setLayoutWidth(px: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT))
        .also { it.width = px }
}

fun View.setLayoutHeight(px: Int) {
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, px))
        .also { it.height = px }
}

private val View.marginParams: ViewGroup.MarginLayoutParams?
    get() = layoutParams as? ViewGroup.MarginLayoutParams

fun View.getTopMargin(): Int = marginParams?.topMargin ?: 0

fun View.getBottomMargin(): Int = marginParams?.bottomMargin ?: 0

fun View.getLeftMargin(): Int = marginParams?.leftMargin ?: 0

fun View.setTopMargin(px: Int) = updateMargins { it.topMargin = px }

fun View.setBottomMargin(px: Int) = updateMargins { it.bottomMargin = px }

fun View.setLeftMargin(px: Int) = updateMargins { it.leftMargin = px }

fun View.setRightMargin(px: Int) = updateMargins { it.rightMargin = px }

private fun View.updateMargins(change: (ViewGroup.MarginLayoutParams) -> Unit) {
    val params = marginParams ?: return
    change(params)
    layoutParams = params
}

/**
 * Bounds in the parent's coordinates.
 */
fun View.getRect(): Rect = Rect(left, top, right, bottom)

/**
 * Centre in the view's own coordinates.
 */
val View.centerPoint: PointF
    get() = PointF(width / 2f, height / 2f)

/**
 * Size of the drawable as shown under fitCenter, e.g. a 2000x1000 image in a 1000x1000 view gives
 * 1000x500.
 */
fun ImageView.getImageFittedSize(): PointF {
    val image = drawable ?: return PointF(0f, 0f)
    val imageWidth = image.intrinsicWidth.toFloat()
    val imageHeight = image.intrinsicHeight.toFloat()
    if (imageWidth <= 0f || imageHeight <= 0f) return PointF(0f, 0f)
    val viewWidth = (width - paddingLeft - paddingRight).toFloat()
    val viewHeight = (height - paddingTop - paddingBottom).toFloat()
    val scale = min(viewWidth / imageWidth, viewHeight / imageHeight)
    return PointF(imageWidth * scale, imageHeight * scale)
}

/**
 * Pill or circle corners: the radius follows the size, also when it is set before layout.
 */
fun View.roundMax() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, min(view.width, view.height) / 2f)
        }
    }
    clipToOutline = true
}

/**
 * Runs action once, just before the next frame is drawn, when sizes are known. For the page bases.
 */
internal fun View.doBeforeNextDraw(action: () -> Unit) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            action()
            return true
        }
    })
}

// endregion

// region Bitmaps and windows

/**
 * ARGB_8888 bitmap of the view as drawn now, on a transparent background.
 */
fun View.drawToBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(max(width, 1), max(height, 1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Copies what the surface shows. The callback runs on the main thread and only on success.
 */
fun SurfaceView.takeSnapshot(callback: (Bitmap) -> Unit) {
    if (width <= 0 || height <= 0) return
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    PixelCopy.request(this, bitmap, { result ->
        if (result == PixelCopy.SUCCESS) callback(bitmap)
    }, Handler(Looper.getMainLooper()))
}

/**
 * Moves the view out of its parent into its own overlay window, full screen when rect is null
 * (then it only shows, touches go to the apps below) or at rect (a zero size wraps the content).
 */
fun View.attachToWindowAsOverlay(windowManager: WindowManager, rect: Rect? = null) {
    (parent as? ViewGroup)?.removeView(this)

    var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
    if (rect == null) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

    val size = { px: Int -> if (rect == null) ViewGroup.LayoutParams.MATCH_PARENT else px.takeIf { it > 0 } ?: ViewGroup.LayoutParams.WRAP_CONTENT }
    @Suppress("DEPRECATION")
    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    else WindowManager.LayoutParams.TYPE_PHONE
    val params = WindowManager.LayoutParams(size(rect?.width() ?: 0), size(rect?.height() ?: 0), type, flags, PixelFormat.TRANSLUCENT)
    params.gravity = Gravity.TOP or Gravity.START
    if (rect != null) {
        params.x = rect.left
        params.y = rect.top
    }
    windowManager.addView(this, params)
}

// endregion
