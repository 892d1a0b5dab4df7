/*
 * Anchors a scaled, rotated 3D model to an ARCore augmented image once that image is assigned. The
 * renderable is loaded once into a future in the companion, which every instance shares. Each
 * image assignment waits on that future and then attaches a child node at the image's centre pose.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.video.ar

import android.content.Context
import android.net.Uri

import com.google.ar.core.AugmentedImage
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ModelRenderable
import com.ixvitec.app.seeker.utility.times

import java.util.concurrent.CompletableFuture

class SessionARAugmentedImageNode constructor (context: Context) : AnchorNode() {

    companion object {
        private var model: CompletableFuture<ModelRenderable>? = null
    }

    init {
        // Only the first instance starts the load. Later instances reuse the same future, even if
        // that load failed.
        model = model ?: ModelRenderable.builder()
            .setSource(context, Uri.parse("models/printer.sfb"))
            .build()
    }

    var image: AugmentedImage? = null
        set(value) {
            field = value
            model?.thenAccept {
                // A null assignment stores null but attaches nothing.
                val image = value ?: return@thenAccept
                anchor = image.createAnchor(image.centerPose)
                val node = Node()
                node.setParent(this)
                node.localPosition = Vector3.zero()
                // The model is shrunk to a tenth of its size and turned 90 degrees about the left
                // axis.
                node.localScale = Vector3.one().scaled(0.1f)
                node.localRotation = Quaternion.identity()  * Quaternion.axisAngle(Vector3.left(), 90f)
                node.renderable = it
            }?.exceptionally {
                return@exceptionally null
            }
        }

}
