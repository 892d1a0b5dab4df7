/*
 * Checks the side menu. It opens by an edge swipe and closes by a tap or a swipe back, and items
 * that need a registered account prompt for sign-up. The tests also cover the share link, its QR
 * code and the debug session start. The menu is looked up among the activity's fragments, so it
 * reads null once closed.
 */
package com.ixvitec.app.seeker.ui.features.menu

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.logic.call.CallService
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.features.landing.SignUpPage
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.ui.features.share.SharePopupPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.openapitools.client.model.SessionType
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class MenuPageTest : AppTest() {
    /**
     * Null when no MenuPage fragment is attached; the waits below use this to detect closing.
     */
    private val menu get() = nav.supportFragmentManager.fragments.filterIsInstance<MenuPage>().singleOrNull()

    /** A finger drag across the window at height y. */
    private fun swipe(fromX: Float, toX: Float, y: Float) {
        // All events share one down time. The moves step in fifths from fromX to toX, 10 ms apart,
        // and the up comes at 60 ms. For example, a swipe from 5 to 300 passes 64, 123, 182, 241
        // and 300.
        val t = SystemClock.uptimeMillis()
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (i in 1..5) nav.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0))
        nav.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0))
        idle()
    }

    @Test fun opensFromEdgeSwipeAndButtonClosesAndPromptsSignUpForGatedItems() {
        startAnonymous()
        // Starts five pixels from the left edge to open the menu.
        swipe(5f, 300f, 400f)
        // Tapping the area to the right of the panel closes the menu.
        menu!!.getRightView().performClick()
        waitFor("closed by tap") { menu == null }
        openMenu()
        // Above the panel's buttons.
        swipe(250f, 5f, 30f)
        waitFor("closed by swipe") { menu == null }

        val menu = openMenu()
        // For an anonymous user, each gated item shows the logged-out alert, and declining it
        // starts no activity and opens no overlay.
        for (button in listOf(menu.profileButton, menu.storeButton, menu.settingsButton, menu.shareButton, menu.appKissButton)) {
            button.performClick()
            assertEquals(nav.getString(R.string.menu_loggedout), shownAlertText())
            pressAlert(DialogInterface.BUTTON_NEGATIVE)
        }
        assertNull(shadowOf(nav).nextStartedActivity)
        assertNull(nav.overFragment)
        // Accepting the alert leads to sign-up and closes the menu.
        menu.storeButton.performClick()
        pressAlert()
        waitForPage<SignUpPage>()
        waitFor("closed") { this.menu == null }
    }

    @Test fun shareSendsTheUsersLinkAndAppKissShowsItAsQrCode() {
        startLoggedIn()
        // The shared link is the share URL base followed by the user's id.
        val link = APIKeys.URL_SHARE + DatabaseService.singleton.activeProfile!!.user.id
        openMenu().shareButton.performClick()
        val chooser = shadowOf(nav).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))

        menu!!.appKissButton.performClick()
        idle()
        // The popup's bitmap is decoded with ZXing to check that the QR code holds the same link.
        val qr = ((nav.overFragment as SharePopupPage).QRImage.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val source = RGBLuminanceSource(qr.width, qr.height, pixels)
        assertEquals(link, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test fun debugSessionStartsAScreenShareSessionOnItsChannel() {
        startLoggedIn()
        val app = shadowOf(nav.application)
        // Camera, audio and overlay permissions are granted up front, so the session start is not
        // held back by a prompt.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        openMenu().debugSessionButton.performClick()
        idle()
        val intent = app.nextStartedActivity
        assertEquals(SessionActivity::class.java.name, intent.component!!.className)
        assertEquals(SessionType.SCREENSHARE, SessionActivity.sessionInfo!!.sessionType)
        assertEquals("debugSesh", CallService.singleton.connectionModule!!.agoraKit.channel)
        val session = launch(SessionActivity::class.java, intent)
        // The call is ended both in the activity and in the call service.
        session.endCall()
        CallService.singleton.endCall()
    }
}
