/*
 * Tests the store page: owned and wishlist products loaded from the backend, deleting after a
 * prompt, and asking for help with a product. It also covers the helper-app link and adding a
 * product by hand or by barcode scan. Products are added straight through ProductsApi for the
 * active profile's user before the page opens, so the page must fetch them. Rows are read from
 * laid-out view holders, which is why the tall-screen qualifier is set.
 */
package com.ixvitec.app.seeker.ui.features.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.zxing.client.android.Intents
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.common.barcodereader.BarcodeCaptureActivity
import com.ixvitec.app.seeker.ui.features.store.productinput.StoreProductInputPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.issuedescription.IssueDescriptionDescribePopupPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.ProductListType
import org.openapitools.client.model.UserProductModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A 1200dp tall screen keeps all rows laid out, since rows() reads only laid-out children.
 */
@Config(qualifiers = "h1200dp")
class StorePageTest : AppTest() {
    private fun StorePage.rows() = (0 until recyclerView.childCount).map { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as StoreCell }
    /**
     * Each row is rendered as "manufacturer product", the form the assertions compare against.
     */
    private fun StorePage.names() = rows().map { "${it.manufacturerLabel.text} ${it.productLabel.text}" }

    /**
     * Posts the product straight to the backend, bypassing the UI; the result carries the new id.
     */
    private fun addProduct(brand: String, model: String, list: ProductListType) = ProductsApi().addUserProduct(APIKeys.HTTP_API_VERSION,
        UserProductModel().userID(DatabaseService.singleton.activeProfile!!.user.id).manufacturerName(brand).productName(model).listType(list))

    @Test fun storeListsDeletesAndGetsHelp() {
        startLoggedIn()
        val washer = addProduct("Cleanwave", "WashPro 7000", ProductListType.OWNER)
        addProduct("Kaffeko", "Brewmaster Deluxe", ProductListType.OWNER)
        addProduct("Viewtron", "Viewtron 55 UHD", ProductListType.WISHLIST)

        openMenu().storeButton.performClick()
        val store = waitForPage<StorePage>()
        // The owner section shows both owned products in this order, while the wishlist product is
        // only in the other section.
        waitFor("products") { store.names() == listOf("Cleanwave WashPro 7000", "Kaffeko Brewmaster Deluxe") }
        store.wishlistButton.performClick()
        idle()
        assertEquals(listOf("Viewtron Viewtron 55 UHD"), store.names())
        store.currentProductsButton.performClick()
        idle()

        // Deletes the first row, Cleanwave; the prompt must be confirmed, and the backend must
        // then drop the product.
        store.rows()[0].deleteButton.performClick()
        idle()
        assertEquals(nav.getString(R.string.store_delete_prompt), shownAlertText())
        pressAlert()
        waitFor("deleted") { store.names() == listOf("Kaffeko Brewmaster Deluxe") }
        assertEquals(null, backend.userProducts.find { it.id == washer.id })

        // Asking for help with the remaining product carries its name and the typed issue into the
        // session being booked.
        store.rows()[0].getHelpButton.performClick()
        idle()
        val issue = nav.overFragment as IssueDescriptionDescribePopupPage
        issue.getIssueInput().editText.setText("It leaks water")
        issue.getConfirmButton().performClick()
        waitForPage<HelpersListPage>()
        val session = DatabaseService.singleton.activeProfile!!.sessionInfo!!
        // The product description is the manufacturer and product name joined by a space.
        assertEquals(listOf("Kaffeko Brewmaster Deluxe", "It leaks water"), listOf(session.productDescription, session.issueDescription))
    }

    @Test fun becomeHelperAddAndScan() {
        startLoggedIn()
        openMenu().storeButton.performClick()
        val store = waitForPage<StorePage>()
        idle()

        store.becomeHelperButton.performClick()
        val link = shadowOf(nav).nextStartedActivity
        // The helper link opens its store URL in the Play Store package.
        assertEquals(listOf(Intent.ACTION_VIEW, APIKeys.URL_STORE_HELPER, "com.android.vending"), listOf(link.action, link.dataString, link.`package`))

        store.addProductButton.performClick()
        val blank = waitForPage<StoreProductInputPage>().also { idle() }
        // A new product starts with an empty brand field.
        assertEquals("", blank.brandInput.getInput())
        blank.clickBack()
        waitForPage<StorePage>()
        idle()

        // The camera is the host's: the test hands back what it read.
        shadowOf(nav.application).grantPermissions(Manifest.permission.CAMERA)
        // Taps the toolbar's right button, expects a request for BarcodeCaptureActivity and
        // returns [code] as an EAN_13 read.
        fun scan(code: String) {
            nav.toolbar.findViewById<View>(R.id.view_xootoolbar_button_right).performClick()
            val request = shadowOf(nav).nextStartedActivityForResult
            assertEquals(BarcodeCaptureActivity::class.java.name, request.intent.component!!.className)
            shadowOf(nav).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putExtra(Intents.Scan.RESULT, code).putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"))
        }
        scan("4000000000000")
        // This code has no catalog match, so the not-found alert shows.
        waitFor("not found") { shownAlertText() == nav.getString(R.string.barcode_productnotfound) }
        pressAlert()
        scan("5901234123457")
        // A known code opens the input page prefilled from the catalog, with both fields locked
        // and the edit button shown.
        val input = waitForPage<StoreProductInputPage>().also { idle() }
        assertEquals(listOf("Kaffeko", "Brewmaster Deluxe"), listOf(input.brandInput.getInput(), input.modelInput.getInput()))
        assertEquals(listOf(false, false, View.VISIBLE), listOf(input.brandInput.isEnabled, input.modelInput.isEnabled, input.editButton.visibility))
    }
}
