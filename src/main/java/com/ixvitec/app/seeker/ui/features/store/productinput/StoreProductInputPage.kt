/*
 * Collects or edits one product entry through brand, model, other-info, purchase-date and
 * warranty-date fields, a wishlist switch and a row of photo snapshots. When a StoreProduct is
 * set, its brand and model fill the inputs and are locked; otherwise an existing UserProductModel
 * fills every field and loads its images. Confirming first saves the product through ProductsApi.
 * It then uploads only snapshots past the already-uploaded images, tags their labels with the
 * returned image ids, sends all labels and refetches the product. userProductImageLabels holds one
 * label list per adapter item in the same order, and userHasChanges decides whether leaving asks
 * to save.
 */
package com.ixvitec.app.seeker.ui.features.store.productinput

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.suke.widget.SwitchButton
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.model.extensions.storeImageId
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.input.XOODateInput
import com.ixvitec.app.seeker.ui.common.input.XOOTextInput
import com.ixvitec.app.seeker.ui.extensions.changeVisibility
import com.ixvitec.app.seeker.ui.extensions.changeVisibilityGone
import com.ixvitec.app.seeker.ui.extensions.saveToFile
import com.ixvitec.app.seeker.ui.extensions.scaleTo
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.PromiseUtils
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.promiseAll
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.utility.thenPromise
import com.ixvitec.app.seeker.utility.thenUI
import com.ixvitec.app.seeker.utility.thenVoid
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.ChangeAllowedType
import org.openapitools.client.model.ProductListType
import org.openapitools.client.model.StoreProduct
import org.openapitools.client.model.Textblock
import org.openapitools.client.model.UserProductImage
import org.openapitools.client.model.UserProductImageType
import org.openapitools.client.model.UserProductModel
import org.threeten.bp.OffsetDateTime
import java.io.File
import java.util.concurrent.CompletableFuture

class StoreProductInputPage : APage() {

    /**
     * Set by the caller before commonInit runs. When this is null, a save creates a new product
     * instead of updating one.
     */
    var userProduct: UserProductModel? = null
    /**
     * Takes precedence over userProduct in commonInit, so if both are set the userProduct fields
     * are not shown.
     */
    var storeProduct: StoreProduct? = null
    var successCallback: ((UserProductModel) -> Unit)? = null
    /**
     * Only ever set to true on this page: by editing, adding snapshots or gallery changes.
     * clickBack also ORs it with hasAnyInputChanged.
     */
    private var userHasChanges = false
    val databaseService by lazy { DatabaseService.singleton }
    /**
     * Images already on the server. Its size marks where new, not yet uploaded adapter items
     * begin, and it stays null for a product without images.
     */
    private var userProductImages: MutableList<UserProductImage>? = null
    /**
     * Entry i holds the labels of adapter item i. Each snapshot added, here or in setupImages,
     * appends one list so the indexes stay aligned.
     */
    private var userProductImageLabels: MutableList<MutableList<Textblock>> = mutableListOf()
    private val itemsAdapter by lazy { StoreProductInputSnapshotAdapter(nav, snapshotsHolder, ::showSelectedSnapshot) }

    /**
     * Each getter looks the view up on every access and requires the page view to exist.
     */
    val promptLabel: TextView get() = view!!.findViewById(R.id.page_storeproductinput_label_prompt)
    val shareButton: ImageView get() = view!!.findViewById(R.id.page_storeproductinput_button_share)
    val editButton: XOOButton get() = view!!.findViewById(R.id.page_storeproductinput_button_edit)
    val wishlistCheckbox: SwitchButton get() = view!!.findViewById(R.id.page_storeproductinput_switch_wishlist)
    val brandInput: XOOTextInput get() = view!!.findViewById(R.id.page_storeproductinput_input_brand)
    val modelInput: XOOTextInput get() = view!!.findViewById(R.id.page_storeproductinput_input_model)
    val otherInfoInput: XOOTextInput get() = view!!.findViewById(R.id.page_storeproductinput_input_otherinfo)
    val purchaseDateInput: XOODateInput get() = view!!.findViewById(R.id.page_storeproductinput_input_purchasedate)
    val warrantyDateInput: XOODateInput get() = view!!.findViewById(R.id.page_storeproductinput_input_warrantydate)
    val snapshotButton: ImageView get() = view!!.findViewById(R.id.page_storeproductinput_button_snapshot)
    val snapshotsHolder: LinearLayout get() = view!!.findViewById(R.id.page_storeproductinput_view_snapshotsholder)
    val cancelButton: XOOButton get() = view!!.findViewById(R.id.page_storeproductinput_button_cancel)
    val confirmButton: XOOButton get() = view!!.findViewById(R.id.page_storeproductinput_button_confirm)
    override val layout: Int get() = R.layout.page_storeproductinput

    override fun commonInit() {
        super.commonInit()

        shareButton.setOnClickListener { clickShare(it) }
        editButton.setOnClickListener { clickEdit(it) }
        snapshotButton.setOnClickListener { clickTakeSnapshot(it) }
        cancelButton.setOnClickListener { clickCancel(it) }
        confirmButton.setOnClickListener { clickConfirm(it) }
        brandInput.nextInput = modelInput
        modelInput.nextInput = otherInfoInput
        itemsAdapter.setup()

        // Only brand and model are filled from the StoreProduct. The edit button lets the user
        // unlock them.
        storeProduct?.let {
            editButton.changeVisibility(true)
            brandInput.changeInputAllowed(false)
            modelInput.changeInputAllowed(false)
            brandInput.setupInput(it.manufacturerName ?: "")
            modelInput.setupInput(it.name)
        } ?: run {
            userProduct?.let {
                // A product whose changesAllowed is NOTALLOWED gets the same locked brand and
                // model as a StoreProduct.
                if (it.changesAllowed == ChangeAllowedType.NOTALLOWED) {
                    editButton.changeVisibility(true)
                    brandInput.changeInputAllowed(false)
                    modelInput.changeInputAllowed(false)
                }
                brandInput.setupInput(it.manufacturerName ?: "")
                modelInput.setupInput(it.productName)
                wishlistCheckbox.isChecked = it.listType == ProductListType.WISHLIST
                otherInfoInput.setupInput(it.info ?: "")
                it.buyingDate?.let { buyingDate ->
                    purchaseDateInput.setupDate(buyingDate, show = true)
                }
                it.warrentyDate?.let { warrentyDate ->
                    warrantyDateInput.setupDate(warrentyDate, show = true)
                }
                // setupImages reads this field, so it must be assigned before that call.
                userProductImages = it.images?.toMutableList()
                setupImages(it.labels)
            }
        }
    }

    override fun refreshUI(): Boolean {
        if (!super.refreshUI()) return false

        itemsAdapter.updateUI()
        // The snapshot button is hidden once the adapter reports its maximum count, and shown
        // again when the gallery removes items.
        if (itemsAdapter.isMaxCount()) {
            snapshotButton.changeVisibilityGone()
        }
        else {
            snapshotButton.changeVisibility(true)
        }

        return true
    }

    override fun clickBack(view: View?) {
        // Typed changes are checked only here, so returning to the original values clears them
        // unless another change already set the flag.
        if (hasAnyInputChanged()) {
            userHasChanges = true
        }

        if (userHasChanges) {
            // Saving runs clickConfirm, which leaves the page only after a successful save.
            // Discarding leaves at once.
            Alert.Choice(
                message = getString(R.string.edit_unsavedchanges),
                positiveButtonText = getString(R.string.save),
                positiveCallback = { clickConfirm() },
                negativeCallback = { backAction() }
            )
        }
        else {
            backAction()
        }
    }

    fun clickShare(view: View? = null) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Brand and model are joined by one space, e.g. "Acme X1".
            putExtra(Intent.EXTRA_TEXT, "${brandInput.getInput()} ${modelInput.getInput()}")
            type = "text/plain"
        }

        startActivity(Intent.createChooser(sendIntent, "Share To:"))
    }

    fun clickEdit(view: View? = null) {
        userHasChanges = true
        // Dropping the StoreProduct means a new product is saved without productID, eanCode or the
        // NOTALLOWED lock.
        storeProduct = null
        userProduct?.apply {
            // An existing product loses its productID and eanCode link and becomes editable on the
            // next update.
            productID = null
            eanCode = null
            changesAllowed = ChangeAllowedType.ALLOWED
        }
        editButton.changeVisibility(false)
        brandInput.changeInputAllowed(true)
        modelInput.changeInputAllowed(true)
    }

    fun clickTakeSnapshot(view: View? = null) {
        Alert.PhotoSelection(
            nav,
            resources.getString(R.string.storeproductinput_image_prompt),
            resources.getString(R.string.profilephoto_alert_message)
        ) { bitmap, file ->
            addSnapshot(Pair(bitmap, file))
        }
    }

    fun clickCancel(view: View? = null) {
        clickBack(view)
    }

    fun clickConfirm(view: View? = null) {
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }

        // The values are read on the UI thread before the asynchronous save begins.
        val brandValue = brandInput.getInput()
        val modelValue = modelInput.getInput()
        val otherInfoValue = otherInfoInput.getInput()
        val purchaseDateValue = purchaseDateInput.getDate()
        val warrantyDateValue = warrantyDateInput.getDate()
        val wishListValue = wishlistCheckbox.isChecked

        // The chain runs save, then image uploads, then UI work. On failure the dialog closes, the
        // error is shown and the page stays open with its inputs.
        Alert.Wait(message = getString(R.string.store_wait_message), cancelable = true) { alert ->
            updateProduct(brandValue, modelValue, otherInfoValue, purchaseDateValue, warrantyDateValue, wishListValue)
                .thenPromise(::updateProductImagesAndLabels)
                .thenUI {
                    alert.dismiss()
                    backAction()
                    // Receives the product returned by updateProductImagesAndLabels: either the
                    // refetched product or the saved one when nothing was uploaded.
                    successCallback?.invoke(it)
                }.catchUI {
                    alert.dismiss()
                    it.createXOOError().logAndPresent()
                }
        }

    }

    private fun validateAndShow(): Boolean {
        // The non-short-circuit `and` validates both inputs, so both can show their errors at
        // once.
        return (brandInput.validateAndShow() and
                modelInput.validateAndShow())
    }

    // region Private Methods

    private fun updateProduct(
        brandValue: String?,
        modelValue: String?,
        otherInfoValue: String?,
        purchaseDateValue: OffsetDateTime?,
        warrantyDateValue: OffsetDateTime?,
        wishListValue: Boolean
    ): CompletableFuture<UserProductModel> {
        return userProduct?.let {
            // If user product exists complete update
            it.manufacturerName = brandValue
            it.productName = modelValue
            it.info = otherInfoValue
            it.listType = if (wishListValue) ProductListType.WISHLIST else ProductListType.OWNER
            it.buyingDate = purchaseDateValue
            it.warrentyDate = warrantyDateValue
            // Only the label lists of already-uploaded images go with the update. With 2 uploaded
            // images and 3 snapshots, lists 0 and 1 are flattened and list 2 is sent later by
            // storeImagesLabels.
            userProductImages?.let { uPis ->
                it.images = uPis
                it.labels = userProductImageLabels.subList(0, uPis.size).flatten()
            }
            promise { ProductsApi().updateUserProduct(APIKeys.HTTP_API_VERSION, it) }
        } ?: run {
            // otherwise add new product using available data
            UserProductModel().userID(databaseService.activeProfile!!.user.id)
                .productName(modelValue)
                .manufacturerName(brandValue)
                .listType(if (wishListValue) ProductListType.WISHLIST else ProductListType.OWNER)
                .info(otherInfoValue)
                .buyingDate(purchaseDateValue)
                .warrentyDate(warrantyDateValue)
                .apply { storeProduct?.let {
                    // A product created from a StoreProduct keeps that product's id and EAN code
                    // and is locked against changes.
                    productID = it.id.toLong()
                    eanCode = it.eanCode
                    changesAllowed = ChangeAllowedType.NOTALLOWED
                } }
                .let { promise { ProductsApi().addUserProduct(APIKeys.HTTP_API_VERSION, it) } }
        }
    }

    private fun updateProductImagesAndLabels(uProduct: UserProductModel): CompletableFuture<UserProductModel> {
        // If no items or, uploaded images are more than or equal to selected images, return success, no operation required.
        if (itemsAdapter.hasNoItems() || (userProductImages != null && userProductImages!!.size >= itemsAdapter.items.size)) {
            return PromiseUtils.CreateSuccess(uProduct)
        }

        val uploadPromises: MutableList<CompletableFuture<Unit>> = mutableListOf()
        // The loop starts at 0 when there are no uploaded images, which covers a newly added
        // product.
        for (i in (userProductImages?.size ?: 0) until itemsAdapter.items.size) {
            // get() blocks the calling thread until that snapshot's bitmap future completes.
            val file = itemsAdapter.items[i].get().first
                .scaleTo(640)
                .saveToFile(nav, "store_${uProduct.id}_$i")

            uploadPromises.add(
                promise {
                    ProductsApi().userProductImageUpload(
                        uProduct.id, UserProductImageType.PICTURE,
                        APIKeys.HTTP_API_VERSION, file, null
                    )
                }
                .then { updateImageLabels(uProduct.id, it, i) }
            )
        }

        // promiseAll waits for every upload, so the label lists carry their image ids before they
        // are sent.
        return promiseAll(*uploadPromises.toTypedArray())
            .thenPromise {
                // Runs only after every upload has finished, so all labels already carry their
                // image ids. All lists are sent, not just the new ones, and the refetch waits for
                // them.
                storeImagesLabels(uProduct.id)
            }
            .then {
                // The refetch returns the product with its server-side image list. The Long id is
                // narrowed to Int for this call.
                ProductsApi().getUserProduct(uProduct.id.toInt(), APIKeys.HTTP_API_VERSION)
            }
    }

    private fun updateImageLabels(productID: Long, imageID: Long, actualIndex: Int) {
        // This list is the same object held in userProductImageLabels, so it is changed in place.
        // The reassignment stores the same reference again.
        val labels = userProductImageLabels[actualIndex]
        if (labels.size > 0) {
            for (i in 0 until labels.size) {
                // Each label is replaced by the value storeImageId returns for the new image id.
                labels[i] = labels[i].storeImageId(imageID)
            }
            userProductImageLabels[actualIndex] = labels
        }
    }

    /**
     * Saves the entire images' labels to service by product ID passed.
     */
    private fun storeImagesLabels(productID: Long): CompletableFuture<Void> {
        // Labels of already-uploaded images are flattened in as well, so every label list is sent
        // again.
        val labels = userProductImageLabels.flatten()
        return if (labels.size > 0) {
            promise { ProductsApi().addtUserProductImageLabel(productID, APIKeys.HTTP_API_VERSION, labels) }.thenVoid()
        }
        else {
            // When no labels exist at all, a completed future is returned and no request is made.
            PromiseUtils.VOID_PROMISE
        }
    }

    private fun showSelectedSnapshot(index: Int) {
        // The gallery gets this page's current lists and adapter items. closeCallback then
        // replaces all of them and refreshes the page.
        StoreProductInputGalleryPage().apply {
            startSnapshotIndex = index
            userProductImages = this@StoreProductInputPage.userProductImages
            userProductImageLabels = this@StoreProductInputPage.userProductImageLabels
            // The gallery gets its own copy of the adapter items. The modified list it returns
            // replaces the adapter's items.
            startImages = this@StoreProductInputPage.itemsAdapter.items.toMutableList()
            closeCallback = { uImages, uLabels, modifiedImages, hasChanges ->
                this@StoreProductInputPage.userProductImages = uImages
                this@StoreProductInputPage.userProductImageLabels = uLabels
                this@StoreProductInputPage.userHasChanges = this@StoreProductInputPage.userHasChanges || hasChanges
                this@StoreProductInputPage.itemsAdapter.items = modifiedImages
                this@StoreProductInputPage.refreshUI()
            }
        }.also { nav.showOver(it) }
    }

    private fun addSnapshot(snap: Pair<Bitmap, File>) {
        userHasChanges = true
        itemsAdapter.addSnapshot(PromiseUtils.CreateSuccess(snap))
        // The empty list keeps label index and adapter index aligned for the new snapshot.
        userProductImageLabels.add(mutableListOf())
        refreshUI()
    }

    private fun setupImages(userLabels: MutableList<Textblock>?) {
        // Without uploaded images nothing is loaded, and userProductImageLabels stays as it is.
        if (userProductImages == null || userProductImages!!.size <= 0) return

        val labelsMap: MutableMap<Long?, MutableList<Textblock>> = mutableMapOf()
        userLabels?.let {
            for (i in 0 until it.size) {
                val label = it[i]
                // Labels are grouped by attachedID, e.g. labels attached to 5, 5 and 9 give {5:
                // [a, b], 9: [c]}.
                val labelsList = labelsMap[label.attachedID] ?: mutableListOf()
                labelsList.add(label)
                labelsMap[label.attachedID!!] = labelsList
            }
        }

        val activeProfile = databaseService.activeProfile!!
        userProductImages?.let {
            for (i in 0 until it.size) {
                val image = it[i]
                // An image without labels still gets an empty list, so entry i matches adapter
                // item i.
                val labels = labelsMap[image.id] ?: mutableListOf()
                userProductImageLabels.add(labels)
                // Image futures are cached on the active profile by image id. On a miss the
                // download future itself is stored, so later loads reuse it even while it is still
                // pending.
                var imagePromise = activeProfile.getStoreImage(image.id)
                if (imagePromise == null) {
                    imagePromise = promise { ProductsApi().getUserProductImage(image.id.toInt(), APIKeys.HTTP_API_VERSION) }
                        .then { f ->
                            val bitmap = BitmapDrawable(resources, f.path).bitmap
                            Pair(bitmap, f)
                        }
                    activeProfile.storeStoreImage(image.id, imagePromise)
                }
                itemsAdapter.addSnapshot(imagePromise)
            }
        }
    }

    /**
     * For a new product listType is null, so the switch counts as changed only when it is on.
     */
    private fun hasAnyInputChanged() = (brandInput.hasInputChangedSinceSetup() ||
            modelInput.hasInputChangedSinceSetup() ||
            otherInfoInput.hasInputChangedSinceSetup() ||
            purchaseDateInput.hasInputChangedSinceSetup() ||
            warrantyDateInput.hasInputChangedSinceSetup() ||
            wishlistCheckbox.isChecked != (userProduct?.listType == ProductListType.WISHLIST))

    // endregion

}
