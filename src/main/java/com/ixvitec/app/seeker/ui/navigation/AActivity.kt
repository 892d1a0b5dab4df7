/*
 * Routes activity and permission results to callbacks keyed by request code, and tracks whether
 * the activity is paused. startActivityWithResult and requestPermissionWithResult store a callback
 * under the request code before launching. The matching result override looks that code up and, if
 * a callback is found, sets comingBackFromResultPopup before invoking it. Results whose code has
 * no stored callback only reach the superclass.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

abstract class AActivity : AppCompatActivity() {
    /**
     * An entry stays in the map after its result arrives, and registering the same code again
     * replaces the earlier callback.
     */
    var activityResultListeners = mutableMapOf<Int, (Int, Intent?) -> Unit>()
    var permissionsResultListeners =
        mutableMapOf<Int, (Array<out String>, IntArray) -> Unit>()

    /**
     * Only ever set to true here, just before a registered callback runs, so resetting it is left
     * to subclasses.
     */
    protected var comingBackFromResultPopup = false

    /**
     * True from onPause until the next onResume.
     */
    var isInBackground = false
        private set

    /**
     * Request codes for the listener maps; two callers sharing a code would overwrite each other's
     * callback.
     */
    companion object {
        val RESULT_CODE_IMAGE_CAMERA = 1001
        val RESULT_CODE_IMAGE_GALLERY = 1002
        val RESULT_CODE_QR = 1003
        val RESULT_CODE_BARCODE = 1004
        val SCREEN_SHARE_RESULT_CODE = 1234
    }

    override fun onResume() {
        super.onResume()
        isInBackground = false
    }

    override fun onPause() {
        super.onPause()
        isInBackground = true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        val listener = activityResultListeners[requestCode]

        if (listener != null) {
            // The flag is set before the callback so the callback itself already sees it as true.
            comingBackFromResultPopup = true
            listener.invoke(resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val listener = permissionsResultListeners[requestCode]

        if (listener != null) {
            comingBackFromResultPopup = true
            listener.invoke(permissions, grantResults)
        }
    }

    fun startActivityWithResult(
        intent: Intent,
        requestCode: Int,
        callback:(resultCode: Int, data: Intent?) -> Unit,
    ) {
        // The callback is stored before launching so it is in the map by the time onActivityResult
        // looks it up.
        activityResultListeners[requestCode] = callback

        startActivityForResult(intent, requestCode)
    }

    fun requestPermissionWithResult(
        requestCode: Int,
        permissions: Array<String>,
        callback: (permissions: Array<out String>, grantResults: IntArray) -> Unit,
    ) {
        permissionsResultListeners[requestCode] = callback
        requestPermissions(permissions, requestCode)
    }
}
