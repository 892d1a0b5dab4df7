/*
 * Wraps a QR scan for a NavActivity. At construction it registers a result handler under
 * RESULT_CODE_QR and configures an IntentIntegrator to use QRCaptureActivity, accept only QR
 * codes, beep and lock orientation. show() asks for camera permission first and starts the scan
 * only if it is granted. When the scan activity returns, the result is parsed and any decoded text
 * is passed to successCallback.
 */
package com.ixvitec.app.seeker.ui.common.qrreader

import android.content.Intent
import com.google.zxing.integration.android.IntentIntegrator
import com.ixvitec.app.seeker.logic.DevicePermissionService
import com.ixvitec.app.seeker.ui.navigation.AActivity
import com.ixvitec.app.seeker.ui.navigation.NavActivity

class QRReader(val nav : NavActivity, val successCallback: (String) -> Unit)
{
    //<editor-fold desc = "INIT">
    val devicePermissionService : DevicePermissionService by lazy { DevicePermissionService.singleton }
    private var scanner : IntentIntegrator? = null
    init {
        // Uses the same code passed to setRequestCode below, so the scan result is delivered to
        // this handler.
        nav.activityResultListeners.put(AActivity.RESULT_CODE_QR, {
            resultCode, data -> handleCameraResult(resultCode, data)
        })

        scanner = IntentIntegrator(nav).apply {
            setRequestCode(AActivity.RESULT_CODE_QR)
            setCaptureActivity(QRCaptureActivity::class.java)
            setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            setPrompt("")
            setBeepEnabled(true)
            setOrientationLocked(true)
        }
    }
    //</editor-fold>


    //<editor-fold desc = "DISPLAY CAMERA">
    fun show()
    {
        // If permission is denied, no scan starts and the callback is never called.
        devicePermissionService.requestCameraPermission(nav) { granted ->
            if (granted) scanner!!.initiateScan()
        }
    }
    //</editor-fold>


    //<editor-fold desc = "RESULT HANDLING">
    private fun handleCameraResult(resultCode : Int, data : Intent?)
    {
        val result = IntentIntegrator.parseActivityResult(resultCode, data)?.contents
        // A cancelled scan yields null contents, so the callback fires only for decoded text.
        if (result != null) {
            successCallback.invoke(result)
        }
    }
    //</editor-fold>
}
