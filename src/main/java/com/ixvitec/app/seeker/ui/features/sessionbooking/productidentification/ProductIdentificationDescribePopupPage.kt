/*
 * Collects a manufacturer, a product and an issue text, where the first two fields fetch
 * suggestions from ProductsApi as the user types. onStart wires the confirm button, chains focus
 * from manufacturer to product to issue, and prefills both name fields from product if it is set.
 * On confirm, the inputs are validated, all three texts are read, the popup closes, and the texts
 * go to successCallback.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.productidentification

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.input.XOOAutosuggestTextInput
import com.ixvitec.app.seeker.ui.common.input.XOOTextInput
import com.ixvitec.app.seeker.ui.popups.APopupPage
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.then
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.ProductGroup
import org.openapitools.client.model.StoreProduct
import java.util.concurrent.CompletableFuture

class ProductIdentificationDescribePopupPage : APopupPage() {
    /**
     * Read only in onStart for the prefill, so it must be set before the popup starts or nothing
     * is prefilled.
     */
    var product : StoreProduct? = null
    /**
     * Receives the raw text of the three inputs rather than the product object, and is called only
     * after validation passes and the popup has closed.
     */
    var successCallback : ((manufacturerName: String, productName: String, issueDescription: String) -> Unit)? = null

    override fun getBackground(): View {
        return requireView().findViewById(R.id.popup_productidentificationdescribe_background)
    }

    override fun getViewToSlideUp(): View {
        return requireView().findViewById<ConstraintLayout>(R.id.popup_productidentificationdescribe_dialogcontainer)
    }

    fun getManufacturerInput(): XOOAutosuggestTextInput = requireView().findViewById<XOOAutosuggestTextInput>(R.id.popup_productidentificationdescribe_input_manufacturer)
    fun getProductInput(): XOOAutosuggestTextInput = requireView().findViewById<XOOAutosuggestTextInput>(R.id.popup_productidentificationdescribe_input_product)
    fun getIssueInput(): XOOTextInput = requireView().findViewById<XOOTextInput>(R.id.popup_productidentificationdescribe_input_issue)
    override fun getCancelButton(): XOOButton = requireView().findViewById<XOOButton>(R.id.popup_productidentificationdescribe_button_cancel)
    fun getConfirmButton(): XOOButton = requireView().findViewById<XOOButton>(R.id.popup_productidentificationdescribe_button_confirm)

    override fun onStart() {
        super.onStart()

        // Confirm button
        getConfirmButton().setOnClickListener(::clickConfirm)

        // Manufacturer
        getManufacturerInput().nextInput = getProductInput()
        // The callback returns the suggestions future, so each edit starts a new manufacturer
        // lookup with the current text.
        getManufacturerInput().textInputEditCallback = { input ->
            updateManufacturerSuggestions(input)
        }

        // Product
        getProductInput().nextInput = getIssueInput()
        getProductInput().textInputEditCallback = { input ->
            updateProductSuggestions(input)
        }

        // Input values
        product?.let {
            // A product without a manufacturer name prefills an empty string.
            getManufacturerInput().setupInput(it.manufacturerName ?: "")
            getProductInput().setupInput(it.name)
        }
    }

    /**
     * The unused view parameter matches the click-listener reference, and the default value allows
     * direct calls.
     */
    fun clickConfirm(view: View? = null) {
        // Validate and show errors
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }

        // Get inputs
        val manufacturerName = getManufacturerInput().getInput()
        val productName = getProductInput().getInput()
        val issueDescription = getIssueInput().getInput()

        // Close
        close()

        // Success callback
        successCallback?.invoke(manufacturerName, productName, issueDescription)
    }

    /**
     * Wraps listManufacturer in promise and maps each returned group to its name, with null names
     * becoming empty strings; for example, groups named "A" and null yield ["A", ""].
     */
    private fun updateManufacturerSuggestions(input: String) : CompletableFuture<List<String>> {
        return promise {
            ProductsApi().listManufacturer(APIKeys.HTTP_API_VERSION, input)
        }.then { manufacturers: List<ProductGroup> ->
            return@then manufacturers.map { manufacturer -> manufacturer.name ?: "" }
        }
    }

    /**
     * Works like the manufacturer lookup but queries listProductgroups with the product text.
     */
    private fun updateProductSuggestions(input: String) : CompletableFuture<List<String>> {
        return promise {
            ProductsApi().listProductgroups(APIKeys.HTTP_API_VERSION, input)
        }.then { products: List<ProductGroup> ->
            return@then products.map { product -> product.name ?: "" }
        }
    }

    private fun validateAndShow(): Boolean {
        // Manufacturer errors are only shown when the product is invalid as well
        if (getManufacturerInput().getValidationError() != null) {
            if (getProductInput().getValidationError() != null) {
                // The non-short-circuit and evaluates both sides, so the issue input shows its
                // error even when the manufacturer check fails.
                return getManufacturerInput().validateAndShow() and
                        getIssueInput().validateAndShow()
            }
            // The manufacturer is invalid but the product is valid, so the manufacturer error is
            // neither shown nor counted.
            return getIssueInput().validateAndShow()
        }
        return getIssueInput().validateAndShow()
    }

    override val layout: Int get() {
        return R.layout.popup_productidentificationdescribe
    }
}
