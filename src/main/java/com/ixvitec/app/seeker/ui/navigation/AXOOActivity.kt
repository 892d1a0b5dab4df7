/*
 * Base activity that, on creation, initialises bug tracking, analytics, the generated API client
 * and device naming. It also reads the animation preference and starts PushService. Intents are
 * handled in onCreate, in onNewIntent, and again 2 seconds after each onStart. handleIntent sends
 * ACTION_VIEW URIs and NFC NDEF URIs to hooks that are empty here. Any other intent is treated as
 * a possible notification, and handling is delayed 2 seconds if the lifecycle is neither started
 * nor resumed.
 */
package com.ixvitec.app.seeker.ui.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import com.jaredrummler.android.device.DeviceName
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.logic.BugTracking
import com.ixvitec.app.seeker.logic.PushService
import com.ixvitec.app.seeker.logic.Tracking
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.ui.common.NFCReader
import com.ixvitec.app.seeker.ui.extensions.ViewUtils
import org.openapitools.client.Configuration

abstract class AXOOActivity : AActivity() {
    /**
     * Resolved on first use and then reused.
     */
    val pushService by lazy { PushService.singleton }

    private fun setupServices() {
        BugTracking.Initialise(this)
        Tracking.Initialise(application)

        setupAPIClient()

        // Device information
        DeviceName.init(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupServices()

        setupAnimations()

        setSupportActionBar(null)
        handleIntent(intent)

        // Started on every onCreate, after the launch intent has been handled.
        startService(Intent(this, PushService::class.java))
    }

    override fun onStart() {
        super.onStart()

        // Re-handles the activity's current intent, so the launch intent from onCreate passes
        // through handleIntent a second time.
        Handler().postDelayed({
            handleIntent(intent)
        }, 2000L)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            if (it.action == Intent.ACTION_VIEW) {
                // An ACTION_VIEW intent without data is dropped.
                val uri = it.data ?: return

                handleIntentData(uri)
            } else if (it.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
                // If NFCReader returns null for the tag, the intent is dropped.
                val uri = NFCReader.attemptToRead(it) ?: return

                handleNFCData(uri)
            } else if (lifecycle.currentState != Lifecycle.State.STARTED &&
                lifecycle.currentState != Lifecycle.State.RESUMED) {
                // Do it again in 2 seconds once activity is definitely opened

                Handler().postDelayed({
                    handleNotification(it)
                }, 2000L)
            } else {
                // The activity is already started or resumed, so the notification is checked at
                // once.
                handleNotification(it)
            }
        }
    }

    protected fun handleIntentData(data: Uri) {

    }

    protected fun handleNFCData(data: Uri) {

    }

    /**
     * Returns true only when the "showNotification" extra is true and pushService.shouldHandle()
     * agrees. Missing extras give null, which is not true, so the result is false. handleIntent
     * discards the result.
     */
    protected fun handleNotification(intent: Intent): Boolean {
        var notificationHandled = false

        if (intent.extras?.getBoolean("showNotification") == true &&
            pushService.shouldHandle()) {
            notificationHandled = true
        }

        return notificationHandled
    }

    private fun setupAPIClient() {
        // Changes the shared default client, so every API call using the default configuration
        // gets these settings. They are reapplied on each onCreate.
        val apiClient = Configuration.getDefaultApiClient()
        apiClient.basePath = APIKeys.BASE_URL
        // Values are in milliseconds: 10 s to connect, and 60 s each to read and write.
        apiClient.setConnectTimeout(10 * 1000)
        apiClient.setReadTimeout(60 * 1000)
        apiClient.setWriteTimeout(60 * 1000)

        apiClient.addDefaultHeader(
            APIKeys.HTTP_CLIENT_NAME_HEADER,
            APIKeys.HTTP_CLIENT_NAME,
        )
        // Dev builds send a fixed version string instead of the build number.
        apiClient.addDefaultHeader(
            APIKeys.HTTP_CLIENT_VERSION_HEADER,
            if (App.isDev()) "999.9.9" else APIKeys.APP_BUILD_NUMBER,
        )
        apiClient.addDefaultHeader(
            APIKeys.HTTP_API_VERSION_HEADER,
            APIKeys.HTTP_API_VERSION,
        )
    }

    private fun setupAnimations() {
        val prefs = getSharedPreferences("userPreferences", Context.MODE_PRIVATE)

        // When the key is absent, the default of false leaves animations enabled.
        ViewUtils.disableAnimation = prefs.getBoolean("disableAnimations", false)
    }
}
