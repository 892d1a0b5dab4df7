/*
 * Captures the screen through a MediaProjection and feeds it to Agora as OES texture frames. When
 * the capturer opens, it listens for display changes and creates a mirroring virtual display that
 * renders into this source's SurfaceTexture. Each texture frame is forwarded only between start
 * and stop, tagged with a rotation and size that follow the device's rotation. Closing releases
 * the virtual display, removes the listener, stops the projection and releases the source.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.screenshare

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.WindowManager
import io.agora.rtc.mediaio.TextureSource

class SessionScreenCaptureSource(
    val context: Context,
    val displayMetrics: DisplayMetrics,
    val mediaProjection: MediaProjection?
) :
    TextureSource(null, displayMetrics.widthPixels, displayMetrics.heightPixels),
    DisplayManager.DisplayListener {


    /**
     * Looked up on each access; !! throws if the service is unavailable.
     */
    private val displayManager: DisplayManager
        get() =
            context.getSystemService(DisplayManager::class.java)!!
    private val currentDisplay: Display
        get() = context.getSystemService(WindowManager::class.java)!!.defaultDisplay

    private var isStarted = false

    private var rotation: Int = 0

    private var virtualDisplay: VirtualDisplay? = null

    /**
     * These are the source's own dimensions until a rotation change swaps them.
     */
    private var outTextureWidth = mWidth
    private var outTextureHeight = mHeight

    override fun onCapturerStarted(): Boolean {
        isStarted = true
        return true
    }

    override fun onCapturerStopped() {
        isStarted = false
    }

    override fun onCapturerOpened(): Boolean {

        // Display change callbacks arrive on the texture helper's handler.
        displayManager.registerDisplayListener(this, mSurfaceTextureHelper.handler)
        // The virtual display uses the source's width and height and the metrics' density.
        recreateVirtualDisplay(mWidth, mHeight, displayMetrics.densityDpi)
        return true
    }

    override fun onCapturerClosed() {
        if (null != virtualDisplay) {
            virtualDisplay!!.release()
            virtualDisplay = null
        }

        displayManager.unregisterDisplayListener(this)
        // With a null projection this step is skipped.
        mediaProjection?.stop()
        release()
    }

    override fun onTextureFrameAvailable(
        oesTextureId: Int,
        transformMatrix: FloatArray?,
        timeStampNs: Long
    ) {
        // Frames that arrive outside start and stop are still handled by the superclass but are
        // not sent on.
        super.onTextureFrameAvailable(oesTextureId, transformMatrix, timeStampNs)
        if (isStarted) {
            mConsumer.get()
                ?.consumeTextureFrame(
                    oesTextureId,
                    // OES texture pixel format
                    11,
                    outTextureWidth,
                    outTextureHeight,
                    rotation,
                    System.currentTimeMillis(),
                    transformMatrix
                )
        }
    }

    /**
     * Only changes to the current display's rotation matter here.
     */
    override fun onDisplayAdded(displayId: Int) {

    }

    override fun onDisplayRemoved(displayId: Int) {

    }

    override fun onDisplayChanged(displayId: Int) {
        // A quarter turn swaps the reported size, so a 1080x2340 source at ROTATION_90 is sent as
        // 2340x1080 with rotation 90. mWidth and mHeight stay the same, so the virtual display is
        // not resized.
        when (currentDisplay.rotation) {
            Surface.ROTATION_90 -> {
                rotation = 90
                outTextureWidth = mHeight
                outTextureHeight = mWidth
            }
            Surface.ROTATION_180 -> {
                rotation = 180
                outTextureWidth = mWidth
                outTextureHeight = mHeight
            }
            Surface.ROTATION_270 -> {
                rotation = 270
                outTextureWidth = mHeight
                outTextureHeight = mWidth
            }
            else -> {
                rotation = 0
                outTextureWidth = mWidth
                outTextureHeight = mHeight
            }
        }
    }


    /**
     * With a null projection, virtualDisplay ends up null and no frames are produced.
     */
    private fun recreateVirtualDisplay(width: Int, height: Int, dpi: Int) {
        //Release previous
        virtualDisplay?.release()

        virtualDisplay = mediaProjection?.createVirtualDisplay(
            "MainScreen", width, height, dpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, Surface(surfaceTexture),
            null, mSurfaceTextureHelper.handler
        )
    }

}
