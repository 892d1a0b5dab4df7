/*
 * Checks and requests Android runtime permissions for the camera, microphone and storage, and
 * sends the user to the system screen for drawing over other apps. Each request method first
 * checks the current grant and calls back true at once if it is already held. Otherwise it asks
 * through AActivity.requestPermissionWithResult with its own request code. When that returns, it
 * calls back with a fresh check rather than reading the result arguments. The companion holds one
 * shared instance and the request codes.
 */
package com.ixvitec.app.seeker.logic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.navigation.AActivity

/**
 * The private constructor means callers use the companion's singleton.
 */
class DevicePermissionService private constructor() {

    companion object {
        val singleton = DevicePermissionService()
        /**
         * Each request kind has its own code, so the result of a request can be matched to the
         * request that asked for it.
         */
        val REQUEST_CODE_PERMISSION_CAMERA_AND_MIC = 1
        val REQUEST_CODE_PERMISSION_CAMERA = 2
        val REQUEST_CODE_PERMISSION_MIC = 3
        val REQUEST_CODE_PERMISSION_STORAGE = 4
    }

    fun requestPermissions(activity: AActivity, callback: (isGranted: Boolean) -> Unit) {
        if (checkPermissions(activity)) {
            callback(true)
        } else {
            // The result arguments are ignored and both permissions are checked again. A partial
            // grant, such as camera allowed and microphone denied, therefore reports false.
            activity.requestPermissionWithResult(
                    REQUEST_CODE_PERMISSION_CAMERA_AND_MIC,
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            ) { _, _ ->
                callback(checkPermissions(activity))
            }
        }
    }

    fun requestCameraPermission(activity: AActivity, callback: (isGranted: Boolean) -> Unit) {
        if (checkPermissionCamera(activity)) {
            callback(true)
        } else {
            activity.requestPermissionWithResult(
                    REQUEST_CODE_PERMISSION_CAMERA,
                    arrayOf(Manifest.permission.CAMERA)
            ) { _, _ ->
                callback(checkPermissionCamera(activity))
            }
        }
    }

    fun checkPermissionCamera(activity: Activity): Boolean =
            activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun requestMicPermission(activity: AActivity, callback: (isGranted: Boolean) -> Unit) {
        if (checkPermissionMic(activity)) {
            callback(true)
        } else {
            activity.requestPermissionWithResult(
                    REQUEST_CODE_PERMISSION_MIC,
                    arrayOf(Manifest.permission.RECORD_AUDIO)
            ) { _, _ ->
                callback(checkPermissionMic(activity))
            }
        }
    }

    fun checkPermissionMic(activity: Activity): Boolean =
            activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /**
     * If only one of the two storage permissions is already held, both are asked for again.
     */
    fun requestStoragePermission(activity: AActivity, callback: (isGranted: Boolean) -> Unit) {
        if (checkPermissionStorage(activity)) {
            callback(true)
        } else {
            activity.requestPermissionWithResult(
                REQUEST_CODE_PERMISSION_STORAGE,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) { _, _ ->
                callback(checkPermissionStorage(activity))
            }
        }
    }

    /**
     * Storage counts as granted only when write and read are both held. Either one alone gives
     * false.
     */
    fun checkPermissionStorage(activity: Activity): Boolean =
        activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    fun checkPermissionDrawOverlays(activity: Activity): Boolean = Settings.canDrawOverlays(activity)

    /**
     * Shows a basic alert with an instruction image. Its action opens the overlay-permission
     * settings page for this app's own package. Request code 0 is passed and nothing here waits
     * for the outcome, so callers must call checkPermissionDrawOverlays again to learn the result.
     */
    fun showPermissionDrawOverlayAlert(activity: Activity) {
        Alert.Basic(activity,
                activity.getString(R.string.drawoverlays_permission_prompt),
                activity.getString(R.string.drawoverlays_permission_action),
                R.drawable.instructions
        ) {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}")),
                0
            )
        }
    }

    /**
     * This is the combined check behind requestPermissions. The microphone and camera must both be
     * granted.
     */
    private fun checkPermissions(activity: Activity): Boolean {
        return checkPermissionMic(activity) && checkPermissionCamera(activity)
    }

}
