/*
 * Checks how the navigation activity handles intents passed in through the Robolectric controller.
 * A tapped notification is handled while a user is logged in and refused after logout. View and
 * NFC intents carrying a link leave the current page on top. NFCReader's reading of NDEF intents,
 * with and without a message, is checked along the way.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.logic.NotificationService
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.ui.common.NFCReader
import com.ixvitec.app.seeker.ui.features.main.MainPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AXOOActivityTest : AppTest() {
    /**
     * Calls the activity's private handleNotification by reflection on nav, which must therefore
     * be an AXOOActivity, and returns its Boolean result.
     */
    private fun handled(intent: Intent) = AXOOActivity::class.java.getDeclaredMethod("handleNotification", Intent::class.java)
        .apply { isAccessible = true }.invoke(nav, intent) as Boolean

    @Test fun notificationTapViewAndNfcIntentsReachTheirHandlers() {
        val main = startLoggedIn()
        NotificationService.singleton.showNotification(nav, "Missed call", "Maria called you", "call", "7", null)
        // Robolectric records the activity start instead of performing it, so the tap's intent can
        // be read back as the next started activity.
        shadowOf(nav.getSystemService(NotificationManager::class.java)).getNotification(0).contentIntent.send()
        val tap = shadowOf(nav.application).nextStartedActivity
        controller.newIntent(tap)
        assertEquals(true, handled(tap))

        val link = Uri.parse("https://go.company.example/seeker/help")
        controller.newIntent(Intent(Intent.ACTION_VIEW, link))
        val nfc = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createUri(link))))
        // The URI comes back from the message's record, and an NDEF intent without messages gives
        // null.
        assertEquals(link, NFCReader.attemptToRead(nfc))
        controller.newIntent(nfc)
        controller.newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED))
        assertNull(NFCReader.attemptToRead(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)))
        idle(2500)
        // The link handlers are empty: the page stays.
        assertSame(main, nav.topPage)

        // The same tap intent is now refused, so handleNotification's result depends on a
        // logged-in user.
        ActiveUser.singleton.logOut(false)
        assertEquals(false, handled(tap))
    }
}
