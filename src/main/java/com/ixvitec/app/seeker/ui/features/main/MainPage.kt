/*
 * Runs the home screen, which offers three ways to start a help session: describing a product by
 * hand, picking the phone the app runs on, or scanning a barcode or QR code. Each path puts a new
 * SessionInfo on the active profile of databaseService, fills in the session type, the product
 * description and, where asked, the issue description, then calls nav.showHelpersList. onResume
 * runs autoLogin, which starts the staggered button animations once the user is logged in. Every
 * path reads databaseService.activeProfile with !!, so a profile must exist when a button is
 * tapped.
 */
package com.ixvitec.app.seeker.ui.features.main

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.jaredrummler.android.device.DeviceName
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.logic.PushService
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.URLShortcuts
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.SessionInfo
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.common.XOOButton
import com.ixvitec.app.seeker.ui.common.barcodereader.BarcodeReader
import com.ixvitec.app.seeker.ui.features.sessionbooking.issuedescription.IssueDescriptionDescribePopupPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.productidentification.ProductIdentificationDescribePopupPage
import com.ixvitec.app.seeker.ui.navigation.APage
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.ProductsApi
import org.openapitools.client.model.SessionType
import org.openapitools.client.model.StoreProduct
import org.openapitools.client.model.UserProductModel

class MainPage : APage() {
    val activeUser by lazy { ActiveUser.singleton }
    val databaseService by lazy { DatabaseService.singleton }
    val devicePermissionService by lazy { DevicePermissionService.singleton }
    val pushService by lazy { PushService.singleton }

    /**
     * Built on first use, once nav is available. Each decoded result and its QR flag go to
     * processBarcode.
     */
    private val barcodeReader by lazy { BarcodeReader(nav) { msg, isQR -> this.processBarcode(msg, isQR) } }
    /**
     * The text buttons use requireView and throw if the view is gone. The animation getters return
     * null instead, so delayed callbacks can skip them without throwing.
     */
    val describeProductTextButton : XOOButton get() = requireView().findViewById(R.id.page_main_button_describeproduct_text)
    val describeProductAnimation : LottieAnimationView? get() = view?.findViewById(R.id.page_main_button_describeproduct_lottie)
    val selectDeviceTextButton : XOOButton get() = requireView().findViewById(R.id.page_main_button_selectdevice_text)
    val selectDeviceAnimation : LottieAnimationView? get() = view?.findViewById(R.id.page_main_button_selectdevice_lottie)
    val scanQRTextButton : XOOButton get() = requireView().findViewById(R.id.page_main_button_scanqr_text)
    val scanQRAnimation : LottieAnimationView? get() = view?.findViewById(R.id.page_main_button_scanqr_lottie)

    override fun forceMenuButton(): Boolean = true
    override val layout: Int = R.layout.page_main

    override fun commonInit() {
        super.commonInit()
        // The text label and the animation of each option share one handler, so tapping either
        // starts the same flow. The !! calls require the layout to be inflated before commonInit
        // runs.
        describeProductTextButton.setOnClickListener { clickDescribeProduct(it) }
        describeProductAnimation!!.setOnClickListener { clickDescribeProduct(it) }
        selectDeviceTextButton.setOnClickListener { clickSelectThisDevice(it) }
        selectDeviceAnimation!!.setOnClickListener { clickSelectThisDevice(it) }
        scanQRTextButton.setOnClickListener { clickScanQR(it) }
        scanQRAnimation!!.setOnClickListener { clickScanQR(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the page checks the login again and replays
        // the pulses.
        autoLogin()
    }

    //region Describe Product
    @Suppress("UNUSED_PARAMETER")
    fun clickDescribeProduct(view : View? = null) {
        val page = ProductIdentificationDescribePopupPage()

        // The popup returns the manufacturer, product and issue texts. processUserDescription
        // turns them into a camera session.
        page.successCallback = { manu: String, productDesc: String, issueDesc: String ->
            processUserDescription(manu, productDesc, issueDesc)
        }

        nav.showOver(page)
    }
    //endregion

    //region Select This Device
    @Suppress("UNUSED_PARAMETER")
    fun clickSelectThisDevice(view : View? = null) {

        // Sharing this device's screen needs the draw-over-other-apps permission. Without it, only
        // the permission alert is shown and the session info is left untouched.
        if (!devicePermissionService.checkPermissionDrawOverlays(nav)) {
            devicePermissionService.showPermissionDrawOverlayAlert(nav)
            return
        }

        // A new SessionInfo replaces any earlier one, so fields from a previous flow are not
        // carried over.
        databaseService.activeProfile!!.sessionInfo = SessionInfo()
        databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.SCREENSHARE

        DeviceName.with(context).request { info, _ ->
            val manufacturer = Build.MANUFACTURER.capitalize()
            val marketingName = info.marketName
            val model = info.model
            databaseService.activeProfile!!.sessionInfo!!.productDescription = "$manufacturer $marketingName $model"

            val page = IssueDescriptionDescribePopupPage()

            page.successCallback = { issueDesc: String, product: UserProductModel? ->
                processIssueDescription(issueDesc, product)
            }

            nav.showOver(page)
        }
    }
    //endregion

    //region Scan QR Code
    @Suppress("UNUSED_PARAMETER")
    fun clickScanQR(view : View? = null) {
        barcodeReader.show()
    }
    //endregion

    //region Private Methods
    private fun autoLogin() {
        // Ensure that the user is logged in
        if (!activeUser.loggedIn) {
            // When the user is not logged in, the pulses start only after the autoLogin promise
            // resolves, via thenUI. Push setup is not called on this branch.
            activeUser.autoLogin(nav).thenUI {
                animatePulses()
            }
        }
        else {
            // When the user is already logged in, push is registered for the profile's user id
            // before the pulses play.
            pushService.setup(databaseService.activeProfile!!.user.id)
            animatePulses()
        }
    }

    /**
     * Set User Description
     */
    private fun processUserDescription(manufacturer: String, productDesc: String, issueDesc: String) {
        databaseService.activeProfile!!.sessionInfo = SessionInfo()
        databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.CAMERA
        // The two parts are joined with a space. For example, "Abc" and "Phone 2" give "Abc Phone
        // 2".
        databaseService.activeProfile!!.sessionInfo!!.productDescription = "$manufacturer $productDesc"
        databaseService.activeProfile!!.sessionInfo!!.issueDescription = issueDesc

        nav.showHelpersList()
    }

    private fun processIssueDescription(issueDesc: String, product: UserProductModel?) {
        // This depends on clickSelectThisDevice having already created sessionInfo. If it is
        // missing, the !! throws.
        databaseService.activeProfile!!.sessionInfo!!.issueDescription = issueDesc

        nav.showHelpersList()
    }

    /**
     * Handle a scanned barcode or QR code
     */
    private fun processBarcode(message: String, isQR: Boolean) {

        // Validate URL
        if (isQR && URLUtil.isValidUrl(message)) {
            // Only QR payloads that are valid URLs go to processQRCode. Everything else is looked
            // up as a product code, including QR codes holding plain text.
            val uri = Uri.parse(message)
            processQRCode(uri)
            return
        }

        // Assume product barcode
        Alert.Wait(null, resources.getString(R.string.barcode_productlookup), true) { alert ->
            promise {
                // The lookup runs inside promise and its result is handled by thenUI. The wait
                // alert is dismissed on both success and failure.
                ProductsApi().getProductFromCode(APIKeys.HTTP_API_VERSION, message)
            }.thenUI {
                alert.dismiss()

                // A returned product with a null name is treated as not found.
                if (it.name != null) {
                    processBarcodeProduct(it)
                }
                else {
                    Alert.Basic(null, resources.getString(R.string.barcode_productnotfound))
                }
            }.catchUI {
                alert.dismiss()
                it.createXOOError().logAndPresent()
            }
        }
    }

    private fun processQRCode(message: Uri) {
        // URLShortcuts decides the code type. Any type not listed below shows the not-recognized
        // alert.
        val type = URLShortcuts.GetCode(message)

        when (type)
        {
            // Each known type creates a new SessionInfo with a fixed description and its session
            // type, then opens the helpers list.
            URLShortcuts.CodeType.ProductInfo -> {
                // Todo: Make API Call with provided ID. Using temp for now  ...
                databaseService.activeProfile!!.sessionInfo = SessionInfo()
                databaseService.activeProfile!!.sessionInfo!!.productDescription = "Samsung Galaxy Edge S9"
                databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.CAMERA
                nav.showHelpersList()
            }
            URLShortcuts.CodeType.HelpDescription -> {
                // Todo: Popup for problem & description.  Using temp for now  ...
                databaseService.activeProfile!!.sessionInfo = SessionInfo()
                databaseService.activeProfile!!.sessionInfo!!.productDescription = "test"
                databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.CAMERA
                nav.showHelpersList()
            }
            URLShortcuts.CodeType.AR -> {
                // Todo: Augmented Reality to an Alert  ...
                databaseService.activeProfile!!.sessionInfo = SessionInfo()
                databaseService.activeProfile!!.sessionInfo!!.productDescription = "ar"
                // Only this branch uses the AR session type. The other two branches use CAMERA.
                databaseService.activeProfile!!.sessionInfo!!.sessionType = SessionType.AR
                nav.showHelpersList()
            }
            else -> Alert.Basic(null, resources.getString(R.string.barcode_qr_notrecognized))
        }
    }

    private fun processBarcodeProduct(product: StoreProduct) {
        val page = ProductIdentificationDescribePopupPage()

        // The popup is pre-filled with the looked-up product. Its callback follows the same path
        // as a manual description.
        page.product = product
        page.successCallback = { manu: String, productDesc: String, issueDesc: String ->
            processUserDescription(manu, productDesc, issueDesc)
        }

        nav.showOver(page)
    }
    //endregion

    //region Animations
    private fun animatePulses() {
        // The delays of 600, 1400 and 2200 ms play the three pulses 800 ms apart. The nullable
        // getters skip any animation whose view has been destroyed by then.
        Handler().postDelayed({
            describeProductAnimation?.playAnimation()
        }, 600)

        Handler().postDelayed({
            selectDeviceAnimation?.playAnimation()
        }, 1400)

        Handler().postDelayed({
            scanQRAnimation?.playAnimation()
        }, 2200)
    }
    //endregion
}
