/*
 * Shows the signed-in user's products, either the current inventory or the wishlist, in a recycler
 * list, and lets the user add, scan, update, delete or get help for a product. reloadData fetches
 * the whole list from ProductsApi into StoreAdapter, while adds and updates coming back from
 * StoreProductInputPage are merged into the adapter's list locally without a fetch. The section
 * buttons only flip the adapter's currentInventory flag and redraw; they do not refetch. The
 * get-help flow fills the active profile's sessionInfo before opening the helpers list.
 */
package com.ixvitec.app.seeker.ui.features.store

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.SessionInfo
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.barcodereader.BarcodeReader
import com.ixvitec.app.seeker.ui.common.recycler.ARecyclerViewPage
import com.ixvitec.app.seeker.ui.common.recycler.adapters.ARecyclerViewAdapter
import com.ixvitec.app.seeker.ui.features.sessionbooking.issuedescription.IssueDescriptionDescribePopupPage
import com.ixvitec.app.seeker.ui.features.store.productinput.StoreProductInputPage
import com.ixvitec.app.seeker.utility.always
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.SessionType
import org.openapitools.client.model.StoreProduct
import org.openapitools.client.model.UserProductModel

class StorePage: ARecyclerViewPage()
{
    val databaseService by lazy { DatabaseService.singleton }
    /**
     * Built on first scan; each decoded code is handed to processBarcode.
     */
    private val barcodeReader by lazy { BarcodeReader(this.nav, this::processBarcode) }

    override val layout: Int get() = R.layout.page_store
    /**
     * Looked up on every access, and the view!! means these getters work only while the page's
     * view exists.
     */
    val currentProductsButton: XOOButton get() = view!!.findViewById<XOOButton>(R.id.page_store_button_currentproducts)
    val wishlistButton: XOOButton get() = view!!.findViewById<XOOButton>(R.id.page_store_button_wishlist)
    val addProductButton: XOOButton get() = view!!.findViewById<XOOButton>(R.id.page_store_button_addproduct)
    val becomeHelperButton: XOOButton get() = view!!.findViewById<XOOButton>(R.id.page_store_button_becomehelper)

    override val recyclerView get() = view!!.findViewById<RecyclerView>(R.id.page_store_recyclerview)
    override val noContentLabel get() = view!!.findViewById<TextView>(R.id.page_store_recyclerview_label_nocontent)
    /**
     * The three callbacks let each row ask this page to update, get help for, or delete its
     * product.
     */
    override fun createAdapter(): ARecyclerViewAdapter<RecyclerView.ViewHolder> =
        StoreAdapter(this.nav, this::clickUpdateProduct, this::clickGetHelp, this::clickDeleteProduct) as ARecyclerViewAdapter<RecyclerView.ViewHolder>

    override fun commonInit()
    {
        super.commonInit()
        currentProductsButton.setOnClickListener(this::clickCurrentProducts)
        wishlistButton.setOnClickListener(this::clickWishlist)
        addProductButton.setOnClickListener(this::clickAddProduct)
        becomeHelperButton.setOnClickListener(this::clickBecomeHelper)
    }

    override fun onResume()
    {
        super.onResume()
        // Set again on every resume, so the toolbar's right button shows the scan action whenever
        // this page is visible.
        nav.toolbar.setupRight(R.drawable.icon_scan, this::clickScanNewProduct)
    }

    override fun reloadData()
    {
        super.reloadData()
        (itemsAdapter as StoreAdapter).loadAnimation()

        // Requires an active profile; the list requested is that user's products.
        val userId = databaseService.activeProfile!!.user.id

        // The five nulls leave the remaining list parameters unset.
        promise { ProductsApi().userProductsList(userId, APIKeys.HTTP_API_VERSION,
            null, null, null, null, null) }.thenUI {
                // The always block stops the spinner and redraws on both success and failure.
                products -> refreshProducts(products) }.always {
                (itemsAdapter as StoreAdapter).stopLoadAnimation()
                refreshUI()
            } catchUI {
            // Called with null: the list is emptied only if the adapter is still in its loading
            // state, so a failed reload keeps the rows already shown.
            refreshProducts()
            it.createXOOError().logAndPresent()
        }
    }

    fun clickScanNewProduct()
    {
        this.barcodeReader.show()
    }

    fun clickCurrentProducts(v: View? = null)
    {
        (itemsAdapter as StoreAdapter).currentInventory = true
        // Only the section flag changes, and the already loaded products are redrawn without a new
        // fetch.
        refreshUI()
    }
    fun clickWishlist(v: View? = null)
    {
        (itemsAdapter as StoreAdapter).currentInventory = false
        refreshUI()
    }
    fun clickAddProduct(v: View? = null)
    {
        val page = StoreProductInputPage().apply {
            successCallback = this@StorePage::processProductAdd
        }

        nav.push(page)
    }
    fun clickBecomeHelper(v: View? = null)
    {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(APIKeys.URL_STORE_HELPER)
        // Limits the intent to the Google Play Store app's package, so the store helper link opens
        // there.
        intent.`package` = "com.android.vending"

        this.startActivity(intent)
    }

    override val recyclerViewSectionButtons get() = listOf(currentProductsButton, wishlistButton)
    /**
     * Must match the order of recyclerViewSectionButtons: 0 is current products, 1 is the
     * wishlist.
     */
    override val recyclerViewSectionSelected get() =
        if ((itemsAdapter as StoreAdapter).currentInventory)
            0
        else
            1
    override val recyclerViewSectionButtonTexts get() = listOf(
        resources.getString(R.string.store_button_currentproducts),
        resources.getString(R.string.store_button_wishlist)
    )

    private fun clickUpdateProduct(userProduct: UserProductModel)
    {
        val page = StoreProductInputPage().apply {
            this.userProduct = userProduct
            successCallback = this@StorePage::processProductAdd
        }

        nav.push(page)
    }
    private fun clickDeleteProduct(userProduct: UserProductModel)
    {
        // Deletion runs only after the user confirms, and then behind a wait alert until the
        // server answers.
        Alert.Choice(
            message = resources.getString(R.string.store_delete_prompt),
            positiveButtonText = resources.getString(R.string.store_delete_confirm),
            positiveCallback = {
                Alert.Wait(
                    message = resources.getString(R.string.store_delete_wait)
                ) { alert ->
                    promise {
                        ProductsApi().deleteUserProduct(userProduct.id, APIKeys.HTTP_API_VERSION)
                    }.thenUI {
                        alert.dismiss()
                        // Success triggers a full refetch instead of removing the row locally.
                        reloadData()
                    } catchUI {
                        alert.dismiss()
                        it.createXOOError().logAndPresent()
                    }
                }
            }
        )
    }
    private fun clickGetHelp(userProduct: UserProductModel)
    {
        val page = IssueDescriptionDescribePopupPage().apply {
            successCallback = this@StorePage::processIssueDescription
            this.userProduct = userProduct
        }

        // Shown as a popup over this page instead of being pushed.
        nav.showOver(page)
    }

    private fun refreshProducts(products: List<UserProductModel>? = null)
    {
        // Non-null input replaces the adapter's list with a mutable copy, so later local edits in
        // processProductAdd do not touch the caller's list.
        if (products != null)
            (itemsAdapter as StoreAdapter).products = products.toMutableList()
        else if ((itemsAdapter as StoreAdapter).isShowingLoading)
            (itemsAdapter as StoreAdapter).products = mutableListOf()
    }

    private fun processIssueDescription(issueDescription: String, userProduct: UserProductModel?)
    {
        // A fresh SessionInfo replaces any earlier one, so no field from a previous booking
        // carries over.
        databaseService.activeProfile!!.sessionInfo = SessionInfo()
        databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.CAMERA
        // Manufacturer and product name joined by a space, for example "X" and "Y" give "X Y"; a
        // null product gives a single space.
        databaseService.activeProfile!!.sessionInfo!!.productDescription =
            "${userProduct?.manufacturerName ?: ""} ${userProduct?.productName ?: ""}"
        databaseService.activeProfile!!.sessionInfo!!.issueDescription = issueDescription
        databaseService.activeProfile!!.sessionInfo!!.userProduct = userProduct

        // Navigation happens only after sessionInfo is fully filled in.
        nav.showHelpersList()
    }
    /**
     * Only the barcode text is sent in the lookup; the qrCode flag is not read here.
     */
    internal fun processBarcode(barcode: String, qrCode: Boolean)
    {
        Alert.Wait(
            message = resources.getString(R.string.barcode_productlookup),
            cancelable = true
        ) { alert ->
            promise {
                ProductsApi().getProductFromCode(APIKeys.HTTP_API_VERSION, barcode)
            }.thenUI { product ->
                alert.dismiss()
                // A reply with no name is treated as not found, and no input page is opened.
                if (product.name == null)
                    Alert.Basic(message = resources.getString(R.string.barcode_productnotfound))
                else
                    processBarcodeProduct(product)
            } catchUI {
                // Dismissed on failure too, so the wait alert never stays on screen.
                alert.dismiss()
                it.createXOOError().logAndPresent()
            }
        }
    }
    internal fun processBarcodeProduct(storeProduct: StoreProduct)
    {
        val page = StoreProductInputPage().apply {
            // Prefills the input page with the looked-up store product.
            this.storeProduct = storeProduct
            successCallback = this@StorePage::processProductAdd
        }

        nav.push(page)
    }
    /**
     * Added or updated products are put in the local list without a reload; an updated product
     * replaces its old entry.
     */
    private fun processProductAdd(product: UserProductModel)
    {
        (itemsAdapter as StoreAdapter).products.removeAll { it.id == product.id }
        (itemsAdapter as StoreAdapter).products.add(product)
        // Redraws from the local list. For example, with ids [1, 2, 3], updating product 2 gives
        // [1, 3, 2], so an updated product moves to the end.
        refreshUI()
    }
}
