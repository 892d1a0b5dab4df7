/*
 * Drives QRReader through the camera permission prompt and the QRCaptureActivity round trip,
 * checking that only a successful QR scan reaches the callback. A denied permission starts no
 * capture. A granted one starts the capture for a result, with QR_CODE as the only format. A
 * cancelled result delivers nothing, while an OK result passes the scanned text on unchanged.
 */
package com.ixvitec.app.seeker.ui.common.qrreader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.google.zxing.client.android.Intents
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.ui.navigation.AActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class QRReaderTest : AppTest() {
    @Test fun readsQrCodesOnceTheCameraIsAllowed() {
        startNav()
        val read = mutableListOf<String>()
        val reader = QRReader(nav) { read += it }
        reader.show()
        val asked = shadowOf(nav).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Takes the started-activity entry off the queue, so the null check after the denial only
        // sees activities started by that answer.
        shadowOf(nav).nextStartedActivityForResult
        nav.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(nav).nextStartedActivityForResult)

        shadowOf(nav.application).grantPermissions(Manifest.permission.CAMERA)
        reader.show()
        val request = shadowOf(nav).nextStartedActivityForResult
        assertEquals(QRCaptureActivity::class.java.name, request.intent.component!!.className)
        assertEquals(AActivity.RESULT_CODE_QR, request.requestCode)
        assertEquals("QR_CODE", request.intent.getStringExtra(Intents.Scan.FORMATS))
        // The capture activity is built from the exact request intent, to check that it shows its
        // camera view and finishes on cancel.
        val capture = Robolectric.buildActivity(QRCaptureActivity::class.java, request.intent).setup().get()
        assertTrue(capture.cameraHolder.isShown)
        capture.clickCancel()
        assertTrue(capture.isFinishing)
        shadowOf(nav).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        assertEquals(emptyList<String>(), read)

        // The same reader is shown a third time; with the permission already granted, it starts
        // the capture straight away.
        reader.show()
        shadowOf(nav).receiveResult(shadowOf(nav).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "https://go.company.example/seeker/help/3").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"))
        assertEquals(listOf("https://go.company.example/seeker/help/3"), read)
    }
}
