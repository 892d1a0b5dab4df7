/*
 * Sizes a display view to a source resolution reported by the session connection, scaling it
 * against the container's measured size while keeping the source aspect ratio. setup registers the
 * module as a connection listener, after which each onOwnSizeUpdated callback resizes the view.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.screensetup

import android.app.Activity
import android.util.Log
import android.view.View
import com.ixvitec.app.seeker.ui.extensions.setLayoutHeight
import com.ixvitec.app.seeker.ui.extensions.setLayoutWidth
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionListener
import com.ixvitec.app.seeker.ui.features.session.modules.connection.SessionConnectionModule

class SessionScreenSetupModule(
    private val activity: Activity,
    private val containerView: View,
    private val displayView: View
) : SessionConnectionListener {


    fun setup(connection: SessionConnectionModule? = null) {
        connection?.listeners?.add(this)
    }

    override fun onOwnSizeUpdated(width: Int, height: Int) {
        updateSize(width, height)
    }

    fun updateSize(width: Int, height: Int) {
        val containerWidth = containerView.measuredWidth.toFloat()
        val containerHeight = containerView.measuredHeight.toFloat()
        // Larger of the two ratios, so the display fills the container while keeping its aspect ratio
        val scale = (containerWidth / width).let { if (it > containerHeight / height) it else containerHeight / height }
        // Example: a 1000x500 source in a 1080x1920 container gives ratios 1.08 and 3.84. Scale is
        // then 3.84, and the view becomes 3840x1920, wider than the container. Before layout,
        // measured sizes of 0 give a 0x0 view.
        val maxWidth = (width * scale).toInt()
        val maxHeight = (height * scale).toInt()

        // The layout changes are posted to the UI thread, so updateSize can be called from any
        // thread.
        activity.runOnUiThread {
            displayView.setLayoutWidth(maxWidth)
            displayView.setLayoutHeight(maxHeight)
        }

        Log.i("LELELE", "updateSize width: $width height: $height containerWidth: $containerWidth containerHeight: $containerHeight maxWidth: $maxWidth maxHeight: $maxHeight")
    }

}
