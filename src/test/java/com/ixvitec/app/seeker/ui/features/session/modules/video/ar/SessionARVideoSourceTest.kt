package com.ixvitec.app.seeker.ui.features.session.modules.video.ar

import android.media.Image
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.ui.features.session.CallTest
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.openapitools.client.model.SessionType
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageReader

/**
 * Robolectric's images from an ImageReader have no planes; this gives each one plane of RGBA pixels of the reader's size,
 * each row padded by 8 pixels as some devices do, but for the last.
 */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
class ShadowImageWithPlanes : ShadowImageReader.ShadowSurfaceImage() {
    @Implementation protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
        private val pixels = ByteBuffer.allocateDirect((width + 8) * 4 * (height - 1) + width * 4)
        override fun getRowStride() = (width + 8) * 4
        override fun getPixelStride() = 4
        override fun getBuffer() = pixels
    })
}

@Config(shadows = [ShadowImageWithPlanes::class])
class SessionARVideoSourceTest : CallTest() {
    @Test fun arSceneFeedsTheEngine() {
        val activity = acceptedCall(SessionType.AR)
        val engine = CallService.singleton.connectionModule!!.agoraKit
        assertTrue(engine.videoSource is SessionARVideoSource)
        tap(activity.startButton)
        assertTrue(activity.userARScene.isShown)
        val frames = engine.frameConsumer
        waitFor("AR frames") { frames.frameCount > 2 }
        // The frame's width is its row stride in pixels.
        assertEquals(activity.userARScene.measuredWidth + 8 to activity.userARScene.measuredHeight, frames.width to frames.height)

        tap(activity.endCallButton)
        pressAlert()
        waitFor("capture thread ended") { Thread.getAllStackTraces().keys.none { it.name == "ARFrameCapture" } }
    }
}
