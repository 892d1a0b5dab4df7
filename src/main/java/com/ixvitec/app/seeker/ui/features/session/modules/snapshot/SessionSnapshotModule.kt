/*
 * Drives the session's snapshot strip: it captures frames from the video surface, uploads them,
 * downloads images the other side announces, and shows one snapshot as the selected view with
 * symbols and labels. Actions start either from local click handlers or from the
 * SessionSnapshotProcessor overrides, which arrive through messaging. The ownAction flag on
 * deleteSnapshot, showSelectedSnapshot and hideSelectedSnapshot decides whether a change is sent
 * on through messaging; the overrides pass false, so a received change is not sent back. The
 * itemAdapter owns the snapshot list and the selection index, and the labelling and interaction
 * modules are kept in step with it. setup must run before any click, and it installs nothing for
 * screen-share sessions.
 */
package com.ixvitec.app.seeker.ui.features.session.modules.snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.model.extensions.isScreenShare
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.common.animations.AnimationBlowDown
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.drawToBitmap
import com.ixvitec.app.seeker.ui.extensions.getRect
import com.ixvitec.app.seeker.ui.extensions.getSize
import com.ixvitec.app.seeker.ui.extensions.isVisible
import com.ixvitec.app.seeker.ui.extensions.saveBitmapToGallery
import com.ixvitec.app.seeker.ui.extensions.scaleTo
import com.ixvitec.app.seeker.ui.extensions.takeSnapshot
import com.ixvitec.app.seeker.ui.extensions.writeResizedImageToFile
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.session.modules.interaction.SessionInteractionModule
import com.ixvitec.app.seeker.ui.features.session.modules.messaging.SessionMessagingModule
import com.ixvitec.app.seeker.ui.features.session.modules.screensetup.SessionScreenSetupModule
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI

import org.openapitools.client.api.SessionApi
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

import kotlin.math.max

/**
 * Holds no snapshot list of its own; every view and sibling module it updates is passed in here.
 */
class SessionSnapshotModule(
    val activity: SessionActivity,
    val superview: ViewGroup,
    val snapshotViewHolder: ViewGroup,

    val interactionModule: SessionInteractionModule,

    val selectedSnapshotContainerView: View,
    val selectedSnapshotView: XOOImageView,

    val snapshotButtonSeparator: View,
    val snapshotButton: XOOImageView,
    val closeButton: XOOImageView,
    val labellingButton: XOOImageView,

    val labelsContainerView: ViewGroup,

    val snapshotsContainerView: LinearLayout,

    val messaging: SessionMessagingModule,

    val openCallback: (show:Boolean) -> Unit,
    val snapshotSizeListener: SessionScreenSetupModule

) : SessionSnapshotProcessor {

    val devicePermissionService by lazy { DevicePermissionService.singleton }

    /**
     * Created on first use; its block and focus callbacks switch the snapshot interactions and
     * buttons on and off.
     */
    val labellingModule by lazy { SessionSnapshotLabellingModule(labelsContainerView, messaging, ::onLabelsBlockInteraction, ::onLabelsFocusInteraction) }
    /**
     * Strip taps select, save or delete by index, and the select and delete paths pass ownAction
     * true so the peer is told.
     */
    internal val itemAdapter by lazy { SessionSnapshotsAdapter(activity, snapshotsContainerView, { index -> showSelectedSnapshot(index, true) },{ index -> saveSnapshot(index) }, { index -> deleteSnapshot(index, true) }) }

    // region SESSION LIFECYCLE

    fun setup() {
        // In screen-share sessions no listeners are set and no stored images are loaded.
        if(SessionActivity.sessionInfo!!.isScreenShare())
            return

        labellingButton.setOnClickListener { clickAddLabel(it) }
        snapshotButton.setOnClickListener { clickTakeSnapshot(it) }
        closeButton.setOnClickListener { clickCloseSnapshot(it) }
        // Starts hidden; updateUI shows it only while a snapshot is selected.
        closeButton.changeVisibility(false)

        itemAdapter.setup()

        // Existing session images are downloaded one after another, one second apart
        var i = 0
        // Each stored filename first gets an empty placeholder, so its adapter index exists before
        // the download. i is raised before the delay is computed: the first file (index 0) loads
        // after 1000 ms, the second (index 1) after 2000 ms.
        SessionActivity.sessionInfo!!.imageFilenames?.forEach { filename ->
            onSnapshotTake(i)
            val index = i++
            val handler = Handler()
            handler.postDelayed({ activity.runOnUiThread { onSnapshotUploaded(index, filename) } }, 1000 * i.toLong())
        }
    }

    // endregion

    // region EXTERNAL INTERFACE

    override fun onSnapshotShow(index:Int) {
        showSelectedSnapshot(index, false)
    }

    /**
     * Appends an empty SessionSnapshot at the end of the list; its image arrives later through
     * onSnapshotUploaded.
     */
    override fun onSnapshotTake(index:Int) {
        itemAdapter.addSnapshot(SessionSnapshot())
        labellingModule.onSnapshotAdd()
        updateUI()
    }

    /**
     * Stores the filename, fetches the file on the promise's worker, then decodes it into a bitmap
     * on the UI thread. If that fails, the snapshot is deleted with ownAction true, so the peer
     * also drops it.
     */
    override fun onSnapshotUploaded(index:Int, filename:String) {
        itemAdapter.updateSnapshotFilename(index, filename)
        promise { SessionApi().getImage(SessionActivity.sessionInfo!!.id!!, APIKeys.HTTP_API_VERSION, filename) }
            .thenUI { file ->
                itemAdapter.updateSnapshotImage(index, BitmapDrawable(activity.resources, file.path).bitmap)
                messaging.onSnapshotDownloaded(index)
            }
            .catchUI {
                it.createXOOError().logAndPresent()
                deleteSnapshot(index, true)
            }
    }

    /**
     * Clears the loading state; until then showSelectedSnapshot ignores this index.
     */
    override fun onSnapshotDownloaded(index:Int) {
        itemAdapter.markSnapshotLoaded(index)
    }

    override fun onSnapshotExit() {
        hideSelectedSnapshot(false)
    }

    override fun onSnapshotDelete(index:Int) {
        deleteSnapshot(index, false)
    }

    // endregion

    // region CALLBACKS

    fun onLabelsFocusInteraction(hasFocus:Boolean) {
        // Focus only blocks drawing on the snapshot; the buttons stay enabled, unlike
        // onLabelsBlockInteraction.
        interactionModule.snapshotInteractionsView.interactionsBlocked = hasFocus
    }

    fun onLabelsBlockInteraction(shouldBlock:Boolean) {
        interactionModule.snapshotInteractionsView.interactionsBlocked = shouldBlock

        snapshotButton.isEnabled = !shouldBlock
        closeButton.isEnabled = !shouldBlock
        snapshotsContainerView.isEnabled = !shouldBlock
    }

    fun clickAddLabel(clickedView: View? = null) {
        labellingModule.addLabel()
    }

    fun clickTakeSnapshot(clickedView: View? = null) {
        // Without storage permission it only asks and returns, and the user must tap again after
        // granting.
        if(!devicePermissionService.checkPermissionStorage(activity)) {
            devicePermissionService.requestStoragePermission(activity) { }
            return
        }

        if (itemAdapter.isMaxCount()) {
            return
        }

        // The live video is expected as the holder's first child; if it is not a SurfaceView,
        // nothing is captured.
        val videoView = snapshotViewHolder.getChildAt(0) as? SurfaceView ?: return
        videoView.takeSnapshot { image ->
            var snapshot = SessionSnapshot(image)

            // The index returned by the adapter is the one sent to the peer, used in the upload
            // file name and used for later updates.
            val snapshotIndex = itemAdapter.addSnapshot(snapshot)
            labellingModule.onSnapshotAdd()
            messaging.onSnapshotTake(snapshotIndex)

            val file = image.writeResizedImageToFile(activity, "snapshot${snapshotIndex}")
            // On success the server's filename is stored and forwarded; on failure the snapshot is
            // removed locally and the peer is told.
            promise { SessionApi().sessionImageUpload(SessionActivity.sessionInfo!!.id!!, APIKeys.HTTP_API_VERSION, file) }
                .thenUI { filename ->
                    itemAdapter.updateSnapshotFilename(snapshotIndex, filename)
                    messaging.onSnapshotUploaded(snapshotIndex, filename)
                }
                .catchUI {
                    it.createXOOError().logAndPresent()
                    deleteSnapshot(snapshotIndex, true)
                }

            // Flies the captured image from the video area to the new item's place in the strip.
            animateSnapshot(image, itemAdapter.getPendingSnapshotView())
            updateUI()
        }
    }

    fun clickCloseSnapshot(clickedView: View? = null) {
        hideSelectedSnapshot(true)
    }

    internal fun updateUI() {
        val showingSelectedSnapshot = itemAdapter.isShowingSelectedSnapshot()
        labellingButton.changeVisibility(showingSelectedSnapshot)

        // Hidden at the maximum count or while a snapshot is open, and the separator follows its
        // visibility.
        snapshotButton.changeVisibility(!itemAdapter.isMaxCount() && !showingSelectedSnapshot)
        snapshotButtonSeparator.changeVisibility(snapshotButton.isVisible())

        closeButton.changeVisibility(showingSelectedSnapshot)

        selectedSnapshotContainerView.changeVisibility(showingSelectedSnapshot)
    }

    internal fun animateSnapshot(image:Bitmap, destinationView: View) {
        // Horizontal bounds come from the item's offset inside the container, for example
        // container left 20 and item left 100 with width 80 give 120 to 200. The vertical bounds
        // span the whole container.
        val destinationRect = Rect(snapshotsContainerView.left + destinationView.left,
            snapshotsContainerView.top, snapshotsContainerView.left + destinationView.left + destinationView.width,
            snapshotsContainerView.bottom)
        image.AnimationBlowDown(superview, 800, snapshotViewHolder.getRect(), destinationRect)
    }

    // endregion

    // region INTERNAL FUNCTIONS
    internal fun saveSnapshot(index:Int) {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val now = OffsetDateTime.now()
        val formatDateTime = now.format(formatter)
        val snapshot = itemAdapter.items[index]
        val image = snapshot.image!!

        // With no drawn symbols and no labels, only the plain image is saved.
        if(!interactionModule.snapshotInteractionsView.hasSymbols() && !labellingModule.hasCurrentLabels()) {
            try {
                image.saveBitmapToGallery(activity, "Ixvitec", "Snapshot ${formatDateTime}.png")
                Alert.Basic(message = activity.resources.getString(R.string.storeproductinput_image_saved))
            } catch(e:Throwable) {
                e.createXOOError().log()
                Alert.Basic(message = activity.resources.getString(R.string.storeproductinput_image_saveerror))
            }
            return
        }

        // Canvas needs a mutable bitmap, so the symbols are drawn onto a mutable ARGB_8888 copy
        // and the stored image stays unchanged.
        var imageWithSymbols = image.copy(Bitmap.Config.ARGB_8888, true)
        val resultCanvas = Canvas(imageWithSymbols)
        // The symbol layer is scaled to the image's longer side, for example 1920 for a 1920x1080
        // image, and drawn from the top-left corner.
        val symbols = interactionModule.snapshotInteractionsView.drawToBitmap().scaleTo(max(image.width, image.height))
        resultCanvas.drawBitmap(symbols, 0f, 0f, null)

        try {
            // Writes both the annotated and the original version in one try block, so if the
            // second write fails the error alert is shown even though the first file was saved.
            imageWithSymbols.saveBitmapToGallery(activity, "Ixvitec", "Snapshot ${formatDateTime}.png")
            image.saveBitmapToGallery(activity, "Ixvitec", "Snapshot-Original ${formatDateTime}.png")
            Alert.Basic(message = activity.resources.getString(R.string.storeproductinput_image_saved))
        } catch(e:Throwable) {
            e.createXOOError().log()
            Alert.Basic(message = activity.resources.getString(R.string.storeproductinput_image_saveerror))
        }
    }

    /**
     * The peer is told before the local removal, while the index still refers to the same
     * snapshot.
     */
    internal fun deleteSnapshot(index:Int, ownAction: Boolean) {
        if(ownAction)
            messaging.onSnapshotDelete(index)

        itemAdapter.removeSnapshot(index)
        labellingModule.onSnapshotDelete(index)
        updateSnapshotRemoved()
    }

    internal fun showSelectedSnapshot(index: Int, ownAction:Boolean) {
        // Selecting an image that is still downloading does nothing and is not forwarded.
        if(itemAdapter.isSnapshotLoading(index))
            return

        if(ownAction)
            messaging.onSnapshotShow(index)

        openCallback(true)

        // Saves the symbols of the current selection before the index changes; otherwise they
        // would be attached to the newly selected snapshot.
        updatePreviouslySelectedSnapshot()
        itemAdapter.setSelectedSnapshot(index)
        updateSelectedSnapshot()
        updateUI()
    }

    private fun hideSelectedSnapshot(ownAction: Boolean) {
        updatePreviouslySelectedSnapshot()
        // -1 means no snapshot is selected.
        itemAdapter.setSelectedSnapshot(-1)

        labellingModule.onSnapshotHide()
        interactionModule.clearSymbols()
        updateUI()

        // Called after updateUI, so the owner is told only once the snapshot views are hidden.
        openCallback(false)

        if(ownAction)
            messaging.onSnapshotExit()
    }

    /**
     * Does nothing when no snapshot is open; otherwise the current symbols are written back to the
     * selected item.
     */
    private fun updatePreviouslySelectedSnapshot() {
        if(itemAdapter.isShowingSelectedSnapshot()) {
            itemAdapter.updatePreviouslySelectedSnapshot(interactionModule.getCurrentSnapshotSymbols())
        }
    }

    private fun updateSelectedSnapshot() {
        // Shows the selected image, reports its drawable size to the screen setup, and then
        // restores that snapshot's symbols and labels.
        val snapshot = itemAdapter.updateSelectedSnapshot()
        selectedSnapshotView.setImageBitmap(snapshot.image)

        val drawable = selectedSnapshotView.drawable
        drawable.getSize().let { size -> snapshotSizeListener.updateSize(size.first, size.second) }

        interactionModule.setupSnapshotSymbols(snapshot.symbols)
        labellingModule.onSnapshotPrepare(itemAdapter.getSelectedSnapshot())
        labellingModule.onSnapshotLoaded(selectedSnapshotView)
    }

    private fun updateSnapshotRemoved() {
        // Removing the last item closes the viewer with ownAction true, so the peer receives
        // onSnapshotExit even when the deletion came from the peer.
        if(itemAdapter.hasNoItems())
            hideSelectedSnapshot(true)
        else {
            updateSelectedSnapshot()
            // The snapshot button comes back once a slot is free again.
            updateUI()
        }
    }


    // endregion
}
