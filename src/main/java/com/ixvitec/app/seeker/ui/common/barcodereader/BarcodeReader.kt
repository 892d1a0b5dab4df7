/*
 * Wraps ZXing's IntentIntegrator so a NavActivity can scan product barcodes and QR codes with the
 * custom capture screen. The constructor registers a result listener on the activity and
 * configures the scanner. show() asks for camera permission before it launches the scan. The
 * result comes back through that listener and goes to successCallback together with a flag saying
 * whether it was a QR code.
 */
package com.ixvitec.app.seeker.ui.common.barcodereader

import android.content.Intent
import com.google.zxing.integration.android.IntentIntegrator
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.ui.navigation.AActivity
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class BarcodeReader(val nav: NavActivity, val successCallback: (result: String, isQr: Boolean) -> Unit) {
    val devicePermissionService by lazy { DevicePermissionService.singleton }

    private var scanner: IntentIntegrator? = null

    init {
        // Keyed by the same code the scanner is given as its request code below, so the two must
        // stay equal; a second reader on the same activity overwrites this entry.
        nav.activityResultListeners[AActivity.RESULT_CODE_BARCODE] = { resultCode: Int, data: Intent? -> this.handleCameraResult(resultCode, data) }

        scanner = IntentIntegrator(this.nav)
        scanner!!.setRequestCode(AActivity.RESULT_CODE_BARCODE)
        scanner!!.setCaptureActivity(BarcodeCaptureActivity::class.java)
        scanner!!.setDesiredBarcodeFormats(this.getFormats())
        scanner!!.setPrompt("")
        scanner!!.setBeepEnabled(true)
        scanner!!.setOrientationLocked(true)
    }

    fun show() {
        // Start scanning only once the camera permission is granted
        this.devicePermissionService.requestCameraPermission(this.nav) { granted: Boolean ->
            if (granted) this.scanner!!.initiateScan()
        }
    }

    private fun handleCameraResult(resultCode: Int, data: Intent?) {
        // A cancelled scan has no contents, so the callback is skipped rather than called with
        // null.
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        val formattedResult = result?.contents
        val isQr = result?.formatName == "QR_CODE"
        if (formattedResult != null) this.successCallback(formattedResult, isQr)
    }

    private fun getFormats(): List<String> {
        // Grab barcode types from the Zxing library
        val formats = IntentIntegrator.PRODUCT_CODE_TYPES.toMutableList()
        formats.add("QR_CODE")
        return formats
    }
}
