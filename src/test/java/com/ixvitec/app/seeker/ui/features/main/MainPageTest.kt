/*
 * Checks the main page's three ways to start a session: describing a product, selecting this
 * device, and scanning a code. For each, it checks what is written into the active profile's
 * sessionInfo before HelpersListPage opens. Each way has an animation and a text button, and the
 * tests click both. Camera and overlay permissions are set through Robolectric shadows, and scan
 * results are delivered to the activity as a host's result.
 */
package com.ixvitec.app.seeker.ui.features.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.google.zxing.client.android.Intents
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.common.barcodereader.BarcodeCaptureActivity
import com.ixvitec.app.seeker.ui.features.sessionbooking.helperslist.HelpersListPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.issuedescription.IssueDescriptionDescribePopupPage
import com.ixvitec.app.seeker.ui.features.sessionbooking.productidentification.ProductIdentificationDescribePopupPage
import com.ixvitec.app.seeker.ui.navigation.AActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.model.SessionType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class MainPageTest : AppTest() {
    /**
     * Read fresh on each access, so a test can use assertSame to compare the object before and
     * after an action.
     */
    private val sessionInfo get() = DatabaseService.singleton.activeProfile!!.sessionInfo

    /** The scan button's camera request, answered by the host with [contents] in [format] (none: cancelled). */
    private fun scan(main: MainPage, contents: String?, format: String = "EAN_13") {
        main.scanQRTextButton.performClick()
        // Callers grant the camera first, so the click starts the capture activity directly rather
        // than asking for permission.
        val request = shadowOf(nav).nextStartedActivityForResult
        assertEquals(BarcodeCaptureActivity::class.java.name, request.intent.component!!.className)
        assertEquals(AActivity.RESULT_CODE_BARCODE, request.requestCode)
        val result = Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, format)
        shadowOf(nav).receiveResult(request.intent, if (contents == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    }

    @Test fun describeProductFillsSessionInfoAndOpensHelpersList() {
        val main = startLoggedIn()
        // The animation opens the same popup as the text button; it is cancelled first to check
        // that closing works before the text button is used.
        main.describeProductAnimation!!.performClick()
        (nav.overFragment as ProductIdentificationDescribePopupPage).getCancelButton().performClick()
        waitFor("popup closed") { nav.overFragment == null }
        main.describeProductTextButton.performClick()
        val popup = nav.overFragment as ProductIdentificationDescribePopupPage

        // Confirming with empty inputs shows the general alert and marks the manufacturer and
        // issue fields as required.
        popup.getConfirmButton().performClick()
        assertEquals(main.getString(R.string.common_alert_inputserror), shownAlertText())
        assertEquals(main.getString(R.string.layout_input_manufacturer_required), popup.getManufacturerInput().requiredLabel.text)
        assertTrue(popup.getManufacturerInput().requiredLabel.isShown)
        assertTrue(popup.getIssueInput().requiredLabel.isShown)
        pressAlert()

        popup.getManufacturerInput().editText.setText("Kaffeko")
        popup.getProductInput().editText.setText("Brewmaster")
        popup.getIssueInput().editText.setText("No steam")
        popup.getConfirmButton().performClick()
        waitForPage<HelpersListPage>()
        assertEquals(SessionType.CAMERA, sessionInfo!!.sessionType)
        // The product description joins manufacturer and product with one space.
        assertEquals("Kaffeko Brewmaster", sessionInfo!!.productDescription)
        assertEquals("No steam", sessionInfo!!.issueDescription)
    }

    @Test fun selectThisDeviceNeedsOverlayPermissionThenTakesTheIssue() {
        val main = startLoggedIn()
        val before = sessionInfo
        // Without the overlay permission, the device option prompts and then opens the system
        // overlay settings, leaving sessionInfo untouched.
        ShadowSettings.setCanDrawOverlays(false)
        main.selectDeviceTextButton.performClick()
        assertEquals(main.getString(R.string.drawoverlays_permission_prompt), shownAlertText())
        pressAlert()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(nav).nextStartedActivityForResult.intent.action)
        // Lets a second of queued work run, so the following checks show that no popup opened and
        // sessionInfo is still the same object.
        idle(1000)
        assertNull(nav.overFragment)
        assertSame(before, sessionInfo)

        ShadowSettings.setCanDrawOverlays(true)
        main.selectDeviceAnimation!!.performClick()
        waitFor("issue popup") { nav.overFragment is IssueDescriptionDescribePopupPage }
        val popup = nav.overFragment as IssueDescriptionDescribePopupPage
        assertEquals(SessionType.SCREENSHARE, sessionInfo!!.sessionType)
        // Selecting this device prefills the product with the device manufacturer, first letter
        // capitalised, followed by a space.
        assertTrue(sessionInfo!!.productDescription.startsWith(Build.MANUFACTURER.replaceFirstChar { it.uppercase() } + " "))
        popup.getConfirmButton().performClick()
        assertTrue(popup.getIssueInput().requiredLabel.isShown)
        pressAlert()
        popup.getIssueInput().editText.setText("Screen flickers")
        popup.getConfirmButton().performClick()
        waitForPage<HelpersListPage>()
        assertEquals("Screen flickers", sessionInfo!!.issueDescription)
    }

    @Test fun scannedProductCodePrefillsTheProductPopup() {
        val main = startLoggedIn()
        main.scanQRAnimation!!.performClick()
        val asked = shadowOf(nav).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Granted before the answer is delivered, so the page's own permission check passes once
        // the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric records the permission request as a started activity with the same request
        // code; taking it off here leaves the capture request next in the queue.
        assertEquals(asked.requestCode, shadowOf(nav).nextStartedActivityForResult.requestCode)
        nav.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val request = shadowOf(nav).nextStartedActivityForResult
        assertEquals(BarcodeCaptureActivity::class.java.name, request.intent.component!!.className)
        // The host covers the app with the camera page, then comes back with its result.
        controller.pause().stop()
        val capture = Robolectric.buildActivity(BarcodeCaptureActivity::class.java, request.intent).setup()
        assertTrue(capture.get().cameraHolder.isShown)
        capture.pause().stop()
        controller.restart()
        // The result arrives between restart and resume, as for a real activity returning. The
        // capture activity is destroyed only afterwards.
        shadowOf(nav).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "5901234123457").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"))
        controller.resume()
        capture.destroy()
        waitFor("product popup") { nav.overFragment is ProductIdentificationDescribePopupPage }
        val popup = nav.overFragment as ProductIdentificationDescribePopupPage
        // The scanned EAN-13 code is looked up, and the manufacturer and product fields are filled
        // from the record it returns.
        assertEquals("Kaffeko", popup.getManufacturerInput().getInput())
        assertEquals("Brewmaster Deluxe", popup.getProductInput().getInput())
        popup.getIssueInput().editText.setText("Leaks water")
        popup.getConfirmButton().performClick()
        waitForPage<HelpersListPage>()
        assertEquals("Kaffeko Brewmaster Deluxe", sessionInfo!!.productDescription)
    }

    @Test fun scannedCodesPickAShortcutOrTellWhatWentWrong() {
        // Granted up front, so each scan click goes straight to the capture activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = startLoggedIn()
        val before = sessionInfo
        // A cancelled scan shows no alert; half a second of idling confirms that none is queued.
        scan(main, null)
        idle(500)
        assertNull(shownAlertText())

        // A link of the Token type is not accepted by the main page's scanner and only shows the
        // not-recognised alert.
        scan(main, "https://go.company.example/seeker/token/abc", "QR_CODE")
        assertEquals(main.getString(R.string.barcode_qr_notrecognized), shownAlertText())
        pressAlert()
        // Not a link: looked up as a product code, as is an unknown code.
        for (code in listOf("hello", "4000000000006")) {
            scan(main, code, if (code == "hello") "QR_CODE" else "EAN_13")
            waitFor("not found") { shownAlertText() == main.getString(R.string.barcode_productnotfound) }
            pressAlert()
        }
        // Neither the rejected link nor the failed lookups opened a popup or replaced sessionInfo.
        assertNull(nav.overFragment)
        assertSame(before, sessionInfo)

        // An AR link opens the helpers list with the AR session type.
        scan(main, "https://go.company.example/seeker/ar/7", "QR_CODE")
        waitForPage<HelpersListPage>()
        assertEquals(SessionType.AR, sessionInfo!!.sessionType)
    }
}
