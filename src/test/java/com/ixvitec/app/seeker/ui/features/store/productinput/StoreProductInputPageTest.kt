/*
 * Tests the product input page in two ways. The first is a new product with a purchase date, the
 * wishlist flag, share text, two camera snapshots and a dragged label. The second is a catalog
 * product loaded from the backend and unlocked for editing, whose stored image is shared,
 * downloaded and deleted in the gallery. The camera, the chooser and the media store belong to the
 * host. So the test writes the photo file itself, reads chooser targets from started intents and
 * registers output streams for media URIs. afterSave hooks the page's success callback so the test
 * sees the product the page hands to the store, and waits for it.
 */
package com.ixvitec.app.seeker.ui.features.store.productinput

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.common.SessionImageLabel
import com.ixvitec.app.seeker.ui.features.store.StoreAdapter
import com.ixvitec.app.seeker.ui.features.store.StoreCell
import com.ixvitec.app.seeker.ui.features.store.StorePage
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.ChangeAllowedType
import org.openapitools.client.model.ProductListType
import org.openapitools.client.model.TBAttachtedType
import org.openapitools.client.model.Textblock
import org.openapitools.client.model.UserProductImageType
import org.openapitools.client.model.UserProductModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.OffsetDateTime

@Config(qualifiers = "h1200dp")
class StoreProductInputPageTest : AppTest() {
    private fun openStore(): StorePage {
        openMenu().storeButton.performClick()
        return waitForPage<StorePage>().also { idle() }
    }

    /** The camera is the host's: the test writes its photo where the app asked (the provider's cache dir) and hands back OK. */
    private fun takePhoto(input: StoreProductInputPage, width: Int) {
        // The snapshot button asks first, and BUTTON_POSITIVE agrees before the capture intent is
        // started.
        input.snapshotButton.performClick()
        idle()
        pressAlert(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(nav).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The file is named after the last path segment of the output URI and written under the
        // app's cache dir; the app reads the photo from there after the OK result.
        File(nav.cacheDir, request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writePicture(width, 200)
        shadowOf(nav).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
    }

    private fun View.touch(dx: Float = 0f) {
        val t = SystemClock.uptimeMillis()
        // Down at (10,10), an optional move by [dx] after 50 ms, then up after 100 ms at the final
        // x; with dx 0 this is a plain tap.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        if (dx != 0f) dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f + dx, 10f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
        idle()
    }

    /** Runs [after] each time the page has handed a saved product to the store. */
    private fun StoreProductInputPage.afterSave(after: (UserProductModel) -> Unit) {
        // The store's callback must already be set; the wrapper calls it first, so the store is
        // updated before [after] runs.
        val store = successCallback!!
        successCallback = { store(it); after(it) }
    }

    private fun View.labelText() = findViewById<EditText>(R.id.view_sessionimagelabel_input)
    /**
     * Sharing opens a chooser, and the intent actually shared is wrapped in its EXTRA_INTENT.
     */
    private fun chooserTarget() = shadowOf(nav).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test fun newProductWithDateSnapshotsAndLabel() {
        startLoggedIn()
        shadowOf(nav.application).grantPermissions(Manifest.permission.CAMERA)
        val store = openStore()
        store.addProductButton.performClick()
        val input = waitForPage<StoreProductInputPage>().also { idle() }

        input.brandInput.editText.setText("Phonix")
        input.modelInput.editText.setText("P10")
        input.otherInfoInput.editText.setText("Blue")
        // Focusing the date field opens the date picker.
        input.purchaseDateInput.editText.requestFocus()
        idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months count from 0, so 4 is May and the saved date reads 2023-05-10.
            updateDate(2023, 4, 10)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Touched like a finger; the saved list type below shows the product went to the wishlist.
        input.wishlistCheckbox.touch()
        input.shareButton.performClick()
        // The share text is the brand and model joined by a space.
        assertEquals("Phonix P10", chooserTarget().getStringExtra(Intent.EXTRA_TEXT))

        // Two photos, 800 and 400 pixels wide, so the second snapshot can be told apart by its
        // width.
        takePhoto(input, 800)
        takePhoto(input, 400)
        val second = input.snapshotsHolder.getChildAt(1) as StoreProductInputSnapshotView
        assertEquals(400, (second.imageHolder.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)

        // The gallery shows the second large; a label is added, named and dragged to the right.
        second.performClick()
        idle()
        val gallery = nav.overFragment as StoreProductInputGalleryPage
        assertEquals(400, (gallery.previewImage.drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        gallery.addLabelButton.performClick()
        idle()
        // The new label is the last child of the labels holder.
        val label = gallery.labelsHolder.getChildAt(gallery.labelsHolder.childCount - 1) as SessionImageLabel
        label.labelText().run { setText("Scratch"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // Dragged 100 px to the right; the first number of the saved label's attributes must end
        // above 0.5.
        label.touch(dx = 100f)
        // Deleting the first snapshot keeps the second's label with it.
        gallery.snapshotsHolder.getChildAt(0).performClick()
        idle()
        gallery.deleteButton.performClick()
        // The first snapshot is the 800-wide one, so only the second snapshot's label remains.
        waitFor("label of the remaining snapshot") { gallery.labelsHolder.childCount == 1 }
        gallery.closeButton.performClick()
        idle(500)

        // Label saves are slow here; the product handed to the store still carries its label.
        val handedBack = mutableListOf<UserProductModel>()
        input.afterSave { handedBack += it }
        // Delays every request whose path ends in /labels by 500 ms, then sends it on.
        intercepting({ if (it.request().url().encodedPath().endsWith("/labels")) Thread.sleep(500); it.proceed(it.request()) }) {
            input.confirmButton.performClick()
            waitForPage<StorePage>()
            waitFor("saved") { handedBack.isNotEmpty() }
        }
        // The handed-back model must already list the label, even though its save was delayed.
        assertEquals(listOf("Scratch"), handedBack.single().labels!!.map { it.text })
        val saved = backend.userProducts.single { it.productName == "P10" }
        assertEquals(listOf("Phonix", "Blue", ProductListType.WISHLIST, "2023-05-10"),
            listOf(saved.manufacturerName, saved.info, saved.listType, saved.buyingDate!!.toLocalDate().toString()))
        val image = saved.images!!.single()
        assertEquals(640, BitmapFactory.decodeFile(ProductsApi().getUserProductImage(image.id.toInt(), APIKeys.HTTP_API_VERSION).path).width)
        val savedLabel = saved.labels!!.single()
        // The label is tied to the saved image by the image's id.
        assertEquals(listOf("Scratch", image.id), listOf(savedLabel.text, savedLabel.attachedID))
        assertTrue(savedLabel.attributes!!.substringBefore(";").toFloat() > 0.5f)

        store.wishlistButton.performClick()
        // The new product is the only one in the wishlist section.
        waitFor("listed") { store.recyclerView.childCount == 1 }
        assertEquals("P10", (store.recyclerView.getChildViewHolder(store.recyclerView.getChildAt(0)) as StoreCell).productLabel.text.toString())
    }

    @Test fun catalogProductEditedWithGallery() {
        startLoggedIn()
        // A catalog product with a productID and an EAN, changes not allowed, bought at noon UTC
        // on 2022-03-04, so the page shows 2022-03-04.
        val product = ProductsApi().addUserProduct(APIKeys.HTTP_API_VERSION, UserProductModel()
            .userID(DatabaseService.singleton.activeProfile!!.user.id).manufacturerName("Kaffeko").productName("Brewmaster Deluxe")
            .listType(ProductListType.OWNER).productID(2).eanCode("5901234123457").changesAllowed(ChangeAllowedType.NOTALLOWED)
            .buyingDate(OffsetDateTime.parse("2022-03-04T12:00Z")))
        // One stored picture 300 wide, later labelled "Valve" with attributes "0.3;0.3".
        val imageId = ProductsApi().userProductImageUpload(product.id, UserProductImageType.PICTURE, APIKeys.HTTP_API_VERSION, File(nav.cacheDir, "stored.png").writePicture(300, 200), null)
        ProductsApi().addtUserProductImageLabel(product.id, APIKeys.HTTP_API_VERSION, listOf(Textblock().userID(product.userID)
            .attachedType(TBAttachtedType.PRODUCTIMAGE).attachedID(imageId).attachedTime(OffsetDateTime.now()).text("Valve").attributes("0.3;0.3")))

        val store = openStore()
        waitFor("product") { store.recyclerView.childCount == 1 }
        val products = store.recyclerView.adapter as StoreAdapter
        store.recyclerView.getChildAt(0).performClick()
        val input = waitForPage<StoreProductInputPage>().also { idle() }
        val listed = mutableListOf<Int>()
        // Counts how often the saved id appears in the store's list at save time; a result of [1]
        // means the updated product replaced the old one.
        input.afterSave { saved -> listed += products.products.count { it.id == saved.id } }
        assertEquals(listOf("Kaffeko", "Brewmaster Deluxe", "2022-03-04"),
            listOf(input.brandInput.getInput(), input.modelInput.getInput(), input.purchaseDateInput.getDate()!!.toLocalDate().toString()))
        // A catalog product opens with the model locked and the edit button shown.
        assertEquals(listOf(false, View.VISIBLE), listOf(input.modelInput.isEnabled, input.editButton.visibility))
        val first = input.snapshotsHolder.getChildAt(0) as StoreProductInputSnapshotView
        // The stored image loads in the background, so it is polled.
        waitFor("stored image") { first.imageHolder.drawable != null }

        // Edit mode unlocks the catalog product.
        input.editButton.performClick()
        assertTrue(input.modelInput.isEnabled)
        input.modelInput.editText.setText("Brewmaster Deluxe II")

        first.performClick()
        val gallery = nav.overFragment as StoreProductInputGalleryPage
        waitFor("label") { gallery.labelsHolder.childCount == 1 }
        assertEquals("Valve", gallery.labelsHolder.getChildAt(0).labelText().text.toString())
        // The gallery is the host's: the shared snapshot, then the labelled copy and the original land here.
        val media = (1..3).map { ByteArrayOutputStream() }
        // One stream per media URI ending in 1 to 3; a stream nothing wrote to decodes to null and
        // counts as width 0.
        media.forEachIndexed { i, out -> shadowOf(nav.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${i + 1}"), out) }
        gallery.shareButton.performClick()
        // The chooser shares the first media URI.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), chooserTarget().getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        gallery.downloadButton.performClick()
        idle()
        assertEquals(nav.getString(R.string.storeproductinput_image_saved), shownAlertText())
        pressAlert()
        // All three outputs must decode 300 wide, the width of the stored picture.
        assertEquals(listOf(300, 300, 300), media.map { BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size())?.width ?: 0 })
        gallery.deleteButton.performClick()
        idle(500)
        // Deleting closes the gallery and hides the first snapshot view.
        assertEquals(listOf(null, View.INVISIBLE), listOf(nav.overFragment, first.visibility))

        // Back with changes asks first; saving updates the product at the stand-in.
        nav.toolbar.findViewById<View>(R.id.view_xootoolbar_button_left).performClick()
        idle()
        assertEquals(nav.getString(R.string.edit_unsavedchanges), shownAlertText())
        pressAlert()
        waitForPage<StorePage>()
        // The update reaches the backend asynchronously, so the new name is polled.
        waitFor("updated") { backend.userProducts.single { it.id == product.id }.productName == "Brewmaster Deluxe II" }
        val updated = backend.userProducts.single { it.id == product.id }
        // The store lists the updated product once, in place of the old one.
        waitFor("handed back") { listed.isNotEmpty() }
        assertEquals(listOf(1), listed)
        // The deleted image and its label are gone, the EAN is cleared, and changes are now
        // allowed.
        assertEquals(listOf(0, 0, null, ChangeAllowedType.ALLOWED), listOf(updated.images!!.size, updated.labels!!.size, updated.eanCode, updated.changesAllowed))
    }
}
