/*
 * Shows a slide-up popup with one text input where the user describes an issue for a user product
 * that the caller sets. Confirming validates the input. If validation fails, an input alert is
 * shown and the popup stays open. Otherwise the text is read, the popup closes, and
 * successCallback receives the text together with userProduct.
 */
package com.ixvitec.app.seeker.ui.features.sessionbooking.issuedescription

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.alerts.Alerts
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.input.XOOTextInput
import com.ixvitec.app.seeker.ui.popups.APopupPage
import org.openapitools.client.model.UserProductModel

class IssueDescriptionDescribePopupPage : APopupPage() {

    /**
     * The popup never reads this itself; it is passed unchanged to successCallback and may be
     * null.
     */
    var userProduct : UserProductModel? = null
    /**
     * Called once per successful confirm, after close(); if it is null, confirming only closes the
     * popup.
     */
    var successCallback : ((issueDescription: String, userProduct: UserProductModel?) -> Unit)? = null

    override fun getBackground(): View {
        return requireView().findViewById(R.id.popup_issuedescriptiondescribe_background)
    }

    override fun getViewToSlideUp(): View {
        return requireView().findViewById<ConstraintLayout>(R.id.popup_issuedescriptiondescribe_dialogcontainer)
    }

    fun getIssueInput(): XOOTextInput = requireView().findViewById<XOOTextInput>(R.id.popup_issuedescriptiondescribe_input_issue)
    override fun getCancelButton() = requireView().findViewById<XOOButton>(R.id.popup_issuedescriptiondescribe_button_cancel)
    fun getConfirmButton(): XOOButton = requireView().findViewById<XOOButton>(R.id.popup_issuedescriptiondescribe_button_confirm)

    override fun onStart() {
        super.onStart()

        // Confirm button
        getConfirmButton().setOnClickListener(::clickConfirm)
    }

    /**
     * The unused view parameter lets this be passed as a click-listener reference, and the default
     * value allows direct calls.
     */
    fun clickConfirm(view: View? = null) {
        // Validate and show errors
        if (!validateAndShow()) {
            Alerts.InputsError()
            return
        }

        // Get inputs
        val issueDescription = getIssueInput().getInput()

        // Close
        close()

        // Success callback
        successCallback?.invoke(issueDescription, this.userProduct)
    }

    private fun validateAndShow() : Boolean {
        return getIssueInput().validateAndShow()
    }

    override val layout: Int get() {
        return R.layout.popup_issuedescriptiondescribe
    }
}
