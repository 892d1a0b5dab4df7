/*
 * Runs a popup page where the user browses a product's snapshots and can add, delete, label,
 * download and share them. The snapshot adapter owns the image futures and the selected index. The
 * labelling module owns one label list per snapshot, and both are kept aligned by index.
 * userProductImages holds the uploaded images, which match the first adapter entries. The caller
 * fills the start fields before the view is initialised, and closeCallback gets the edited lists
 * back when the page closes.
 */
package com.ixvitec.app.seeker.ui.features.store.productinput

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOImageView
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.drawToBitmap
import com.ixvitec.app.seeker.ui.extensions.saveBitmapToGallery
import com.ixvitec.app.seeker.ui.extensions.scaleTo
import com.ixvitec.app.seeker.ui.features.session.modules.snapshot.SessionSnapshotLabellingModule
import com.ixvitec.app.seeker.ui.popups.APopupPage
import com.ixvitec.app.seeker.utility.PromiseUtils
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.thenUI

import java.io.File
import java.util.concurrent.CompletableFuture

import org.openapitools.client.model.Textblock
import org.openapitools.client.model.UserProductImage
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class StoreProductInputGalleryPage :
    APopupPage() {

    override val layout: Int
        get() = R.layout.page_storeproductinputgallery

    override fun getBackground(): View =
        requireView().findViewById(R.id.page_storeproductinputgallery_background)
    override fun getViewToSlideUp(): View =
        requireView().findViewById(R.id.page_storeproductinputgallery_dialogcontainer)
    val previewImage: XOOImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_image_preview)
    val labelsHolder: ConstraintLayout
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_view_labelsholder)
    val closeButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_close)
    val shareButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_share)
    val downloadButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_download)
    val addLabelButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_addlabel)
    val deleteButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_delete)
    val snapshotButton: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_button_snapshot)
    val spinner: ImageView
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_spinner)
    val snapshotsHolder: LinearLayout
        get() = requireView().findViewById(R.id.page_storeproductinputgallery_view_snapshotsholder)

    /**
     * Uploaded images, index-aligned with the first entries of the adapter's list. Snapshots added
     * on this page are never appended here, so it can be shorter than the adapter's list, and it
     * may be null.
     */
    var userProductImages: MutableList<UserProductImage>? = null
    /**
     * Initial labels with one inner list per snapshot, handed to the labelling module in
     * commonInit. On close, the callback receives labellingModule.items, not this field.
     */
    var userProductImageLabels: MutableList<MutableList<Textblock>> = mutableListOf()
    /**
     * Only read in commonInit, together with startSnapshotIndex, so both must be assigned before
     * the page's view is initialised.
     */
    var startImages = mutableListOf<CompletableFuture<Pair<Bitmap, File>>>()
    var startSnapshotIndex = 0
    var closeCallback: ((
        userProductImages: MutableList<UserProductImage>?,
        userProductImageLabels: MutableList<MutableList<Textblock>>,
        itemImages: MutableList<CompletableFuture<Pair<Bitmap, File>>>,
        hasChanged: Boolean
    ) -> Unit)? = null

    /**
     * Only set by addSnapshot and clickDeleteSnapshot; label edits do not set it here.
     */
    private var userHasChanges = false
    val databaseService by lazy { DatabaseService.singleton }
    /**
     * Lazy because it needs snapshotsHolder, which only exists once the view is created. A tap on
     * a snapshot routes through showSelectedSnapshot.
     */
    private val itemsAdapter: StoreProductInputSnapshotAdapter by lazy {
        StoreProductInputSnapshotAdapter(nav, snapshotsHolder) {
            showSelectedSnapshot(it)
        }
    }
    private val labellingModule: SessionSnapshotLabellingModule by lazy {
        SessionSnapshotLabellingModule(labelsHolder)
    }

    override fun commonInit() {
        super.commonInit()

        closeButton.setOnClickListener(::clickCancel)
        shareButton.setOnClickListener(::clickShareSnapshot)
        downloadButton.setOnClickListener(::clickDownloadSnapshot)
        addLabelButton.setOnClickListener(::clickAddLabel)
        deleteButton.setOnClickListener(::clickDeleteSnapshot)
        snapshotButton.setOnClickListener(::clickTakeSnapshot)

        // The adapter is set up before its items and selection are assigned, and the labels are
        // loaded after it, so that snapshot index and label index refer to the same entries.
        itemsAdapter.setup()
        itemsAdapter.items = startImages
        itemsAdapter.selectedSnapshot = startSnapshotIndex
        labellingModule.setup(userProductImageLabels)
    }

    override fun onResume() {
        super.onResume()
        // While the page is visible, the keyboard opened for label editing does not resize or pan
        // the layout.
        nav.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        refreshUI()
    }

    override fun onPause() {
        super.onPause()
        // Restores a hidden keyboard with resize behaviour for the screens beneath once this page
        // pauses.
        nav.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun refreshUI(): Boolean {
        if (!super.refreshUI())
            return false

        updateSnapshot()
        itemsAdapter.updateUI()

        // Hides the add-snapshot button once the adapter reports it holds the maximum number of
        // snapshots.
        snapshotButton.changeVisibility(!itemsAdapter.isMaxCount())

        return true
    }

    override fun clickForeground(v: View?) {
        super.clickForeground(v)

        labellingModule.resignFocus()
    }

    override fun clickCancel(v: View?) {
        // Runs before super.clickCancel, so the receiver gets the edited images, labels, futures
        // and change flag before the page closes.
        closeCallback?.invoke(
            userProductImages,
            labellingModule.items,
            itemsAdapter.items,
            userHasChanges
        )

        super.clickCancel(v)
    }


    /* UI interactions */
    fun clickTakeSnapshot(v: View? = null) {
        // The photo picker returns the bitmap and its file, which are added as a new snapshot.
        Alert.PhotoSelection(
            nav,
            resources.getString(R.string.storeproductinput_image_prompt),
            resources.getString(R.string.profilephoto_alert_message)
        ) { bitmap, file ->
            addSnapshot(bitmap to file)
        }
    }

    fun clickDeleteSnapshot(v: View? = null) {
        userHasChanges = true

        val index = itemsAdapter.selectedSnapshot
        userProductImages?.let {
            // userProductImages can be shorter than the adapter's list, because snapshots added on
            // this page are not in it. The uploaded image is removed only when the index falls
            // inside it, but the labels and the adapter entry are always removed.
            if (index < it.size) {
                it.removeAt(index)
            }
        }
        // Labels and the adapter entry are removed at the same index, which keeps the label lists
        // aligned with the remaining snapshots.
        labellingModule.onSnapshotDelete(index)
        itemsAdapter.removeSnapshot(index)

        // Deleting the last snapshot closes the page through clickCancel, so the callback reports
        // hasChanged as true with empty lists.
        if (itemsAdapter.hasNoItems()) {
            clickCancel()
        } else {
            refreshUI()
        }
    }

    fun clickAddLabel(v: View? = null) {
        // The selected snapshot counts as uploaded only if its index is inside userProductImages.
        // For example, with 2 uploaded images and selection 3, null is passed. When the list is
        // null, the -1 fallback makes every index fail the test.
        val uploadedImage =
            if (itemsAdapter.selectedSnapshot < (userProductImages?.size ?: -1)) {
                userProductImages?.get(itemsAdapter.selectedSnapshot)
            } else {
                null
            }
        labellingModule.addLabel(
            databaseService.activeProfile!!.user.id,
            uploadedImage
        )
    }

    fun clickDownloadSnapshot(v: View? = null) {
        // Names have minute precision, so they are built only from the current local date, hour
        // and minute.
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        val name = OffsetDateTime.now().format(formatter)
        val index = itemsAdapter.selectedSnapshot
        // get() blocks until the selected snapshot's future completes, and it throws if that
        // future failed.
        val bitmap = itemsAdapter.items[index].get().first


        if (labellingModule.hasCurrentLabels()) {
            // Draw the labels on top of a copy of the snapshot
            val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(newBitmap)
            // The labels overlay is rendered from the view and scaled to the bitmap's longer side;
            // for example, a 1200x800 snapshot gives scaleTo(1200). It is then drawn at the
            // top-left corner.
            val labelsBitmap =
                labelsHolder.drawToBitmap().scaleTo(
                    Integer.max(bitmap.width, bitmap.height)
                )
            canvas.drawBitmap(labelsBitmap, 0.0f, 0.0f, null)

            try {
                // With labels present, two images are saved: the labelled copy and the untouched
                // original under a separate name.
                newBitmap.saveBitmapToGallery(
                    nav,
                    "Lumora",
                    "StoreItem ${name}.png"
                )
                bitmap.saveBitmapToGallery(
                    nav,
                    "Lumora",
                    "StoreItem-Original ${name}.png"
                )

                Alert.Basic(
                    message = labelsHolder.resources.getString(R.string.storeproductinput_image_saved)
                )
            } catch (e: Throwable) {
                e.createXOOError().log()

                Alert.Basic(
                    message = labelsHolder.resources.getString(R.string.storeproductinput_image_saveerror)
                )
            }
        } else {
            try {
                // Without labels, only the original bitmap is saved.
                bitmap.saveBitmapToGallery(
                    nav,
                    "Lumora",
                    "StoreItem ${name}.png"
                )

                Alert.Basic(
                    message = resources.getString(R.string.storeproductinput_image_saved)
                )
            } catch (e: Throwable) {
                e.createXOOError().log()

                Alert.Basic(
                    message = resources.getString(R.string.storeproductinput_image_saveerror)
                )
            }
        }
    }

    fun clickShareSnapshot(v: View? = null) {
        val index = itemsAdapter.selectedSnapshot
        val bitmap = itemsAdapter.items[index].get().first

        // A new MediaStore image entry is created and its content URI is what gets shared.
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, "snapshot")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri: Uri = context!!.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )!!

        try {
            val outputStream = context!!.contentResolver.openOutputStream(uri)
            // The JPEG is written at full quality, and any write failure shows an alert and
            // returns before sharing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)
            outputStream.close()
        } catch (e: Exception) {
            Alert.Basic(message = "There was an error sharing the snapshot")
            return
        }

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // The chooser lets the user pick the target app for the ACTION_SEND intent carrying the
        // image URI.
        startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }

    /* Snapshot methods */
    private fun addSnapshot(snapshot: Pair<Bitmap, File>) {
        userHasChanges = true
        // The picked image is wrapped in an already-completed future so that it fits the adapter's
        // list of futures.
        itemsAdapter.addSnapshot(PromiseUtils.CreateSuccess(snapshot))
        // Tells the labelling module a snapshot was added, keeping the number of label lists in
        // step with the adapter.
        labellingModule.onSnapshotAdd()
        refreshUI()
    }

    internal fun showSelectedSnapshot(index: Int) {
        // The previously selected entry is refreshed before the index changes, while the adapter
        // still knows which one it was.
        itemsAdapter.updatePreviouslySelectedSnapshot()
        itemsAdapter.selectedSnapshot = index
        updateSnapshot()
    }

    private fun updateSnapshot() {
        val promise = itemsAdapter.updateSelectedSnapshot()
        // Labels for the new index are prepared before the image arrives, and onSnapshotLoaded
        // later receives the preview view.
        labellingModule.onSnapshotPrepare(itemsAdapter.selectedSnapshot)

        // Pending or failed futures take the asynchronous path: the preview is cleared and the
        // spinner shown, and the spinner is hidden by always in either outcome.
        if (!promise.isDone || promise.isCompletedExceptionally) {
            previewImage.setImageDrawable(null)
            spinner.changeVisibility(true)
            promise.thenUI {
                previewImage.setImageBitmap(it.first)
                labellingModule.onSnapshotLoaded(previewImage)
            }.always {
                spinner.changeVisibility(false)
            }
        } else {
            // The future is already complete, so get() returns at once and the image and labels
            // are shown synchronously.
            previewImage.setImageBitmap(promise.get().first)
            labellingModule.onSnapshotLoaded(previewImage)
            spinner.changeVisibility(false)
        }
    }
}
