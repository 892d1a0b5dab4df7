/*
 * Streams an ARCore scene as video frames to an Agora consumer. onInitialize stores the consumer
 * and builds everything else: a capture thread, an ImageReader sized to the view, and, on the UI
 * thread, an ARCore session that loads an augmented-image database, plus a scene listener that
 * shows one node while an image is tracked. onStart resumes the view and mirrors it into the
 * reader's surface, and each image that arrives on the capture thread goes to the consumer as RGBA
 * bytes. onStop and onDispose undo these steps in reverse order, and onInitialize must run first
 * because the other callbacks dereference the reader with !!.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.ar

import android.app.Activity
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import com.google.ar.core.AugmentedImage
import com.google.ar.core.AugmentedImageDatabase
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.ArSceneView
import io.agora.rtc.mediaio.IVideoFrameConsumer
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.mediaio.MediaIO

class SessionARVideoSource(
    private val activity: Activity,
    private var arSceneView: ArSceneView,
) :
    IVideoSource {

    private var consumer: IVideoFrameConsumer? = null
    private var isStarted = false

    private var arCoreSession: Session? = null

    private var imageReader: ImageReader? = null

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * Frames are pushed as byte buffers, matching the consumeByteBufferFrame call in the reader
     * listener.
     */
    override fun getBufferType(): Int = MediaIO.BufferType.BYTE_BUFFER.intValue()

    /**
     * Session creation is posted to the UI thread, so it may not have finished when this returns
     * true.
     */
    override fun onInitialize(consumer: IVideoFrameConsumer?): Boolean {
        this.consumer = consumer
        startSession()
        return true
    }

    /**
     * Mirroring covers the whole reader surface from 0,0, so the frame size is the view size
     * measured at init time.
     */
    override fun onStart(): Boolean {
        activity.runOnUiThread {
            arSceneView.resume()
            arSceneView.startMirroringToSurface(
                imageReader!!.surface,
                0, 0, imageReader!!.width, imageReader!!.height
            )
        }
        isStarted = true
        return true
    }

    /**
     * Mirroring is stopped before the view is paused, on the UI thread, in the reverse order of
     * onStart.
     */
    override fun onStop() {
        isStarted = false
        activity.runOnUiThread {
            arSceneView.stopMirroringToSurface(imageReader!!.surface)
            arSceneView.pause()
        }
    }

    override fun onDispose() {
        // After onStop's mirroring ends on the UI thread, the reader and the AR session are
        // closed there too; the capture thread quits.
        activity.runOnUiThread {
            imageReader?.close()
            arCoreSession?.close()
        }
        handlerThread?.quitSafely()
    }


    private fun startSession() {

        // Image callbacks run on this thread rather than the UI thread.
        handlerThread = HandlerThread("ARFrameCapture").apply { start() }
        handler = Handler(handlerThread!!.looper)

        // The size is read when setup runs, so a view not yet laid out gives zero dimensions,
        // which ImageReader rejects. Up to 3 images can be held at once.
        imageReader = ImageReader.newInstance(
            arSceneView.measuredWidth,
            arSceneView.measuredHeight,
            PixelFormat.RGBA_8888,
            3
        ).apply {
            setOnImageAvailableListener({
                // Older queued images are dropped and null comes back when none is ready.
                val image = it.acquireLatestImage()
                image?.let {
                    val plane = image.planes[0]
                    val buffer = plane.buffer
                    // The row stride in pixels, padding included: 4352 bytes a row of 4-byte
                    // pixels gives 1088 for a 1080 wide frame.
                    val rowStride = plane.rowStride / plane.pixelStride
                    // The row stride is passed as the frame width, so any padding columns at the
                    // right edge are part of the frame.
                    consumer?.consumeByteBufferFrame(
                        buffer,
                        // RGBA pixel format
                        4,
                        rowStride,
                        image.height,
                        0,
                        System.currentTimeMillis()
                    )
                    // Closing returns the image to the reader; without it all 3 slots fill and no
                    // more images can be acquired.
                    image.close()
                }
            }, handler)
        }

        activity.runOnUiThread {
            arCoreSession = Session(activity).apply {
                val config = Config(this)
                config.cloudAnchorMode = Config.CloudAnchorMode.DISABLED
                config.augmentedFaceMode = Config.AugmentedFaceMode.DISABLED
                config.focusMode = Config.FocusMode.AUTO
                // An update returns the latest camera image without waiting for a new one.
                config.updateMode = Config.UpdateMode.LATEST_CAMERA_IMAGE
                config.planeFindingMode = Config.PlaneFindingMode.DISABLED
                // The stream is closed by use, and a missing or unreadable asset throws from
                // inside the UI-thread block.
                config.augmentedImageDatabase =
                    activity.assets.open("augmented_images/augmented_images.imgdb").use {
                        AugmentedImageDatabase.deserialize(this, it)
                    }
                configure(config)
            }
            // A single node is shared by every augmented image and lives in the listener's
            // closure.
            var imageNode: SessionARAugmentedImageNode? = null
            arSceneView.scene.addOnUpdateListener {
                arSceneView.arFrame?.let { frame ->
                    frame.getUpdatedTrackables(AugmentedImage::class.java).let { augmentedImages ->
                        for (augmentedImage in augmentedImages) {
                            when (augmentedImage.trackingState) {
                                // Any image that stops tracking removes the node, even if the node
                                // was created for another image.
                                TrackingState.STOPPED -> {
                                    if (imageNode != null) {
                                        arSceneView.scene.removeChild(imageNode)
                                        imageNode = null
                                    }
                                }

                                TrackingState.TRACKING -> {
                                    // While a node exists, other tracked images are ignored.
                                    if (imageNode == null) {
                                        imageNode = SessionARAugmentedImageNode(
                                            arSceneView.context
                                        )
                                        imageNode?.image = augmentedImage
                                        arSceneView.scene.addChild(imageNode)
                                    }
                                }

                                TrackingState.PAUSED -> {}
                                null -> {}
                            }
                        }

                    }
                }
            }
            // The view gets the session only after configure, so it starts with the image database
            // loaded.
            arSceneView.setupSession(arCoreSession)

        }
    }


}
