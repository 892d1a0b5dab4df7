package com.ixvitec.app.seeker.model.error

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.BugTracking
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.utility.unwrapped
import org.openapitools.client.ApiException

/**
 * An error as the app reports it: the original throwable, with the HTTP code and the server's text
 * when it came from the API.
 */
class XOOError(val error: Throwable) {
    val code: Int? = (error as? ApiException)?.code

    val message: String =
        (error as? ApiException)?.responseBody?.takeIf { it.isNotBlank() } ?: error.message ?: error.toString()

    fun log() {
        Log.e("XOOError", message, error)
        BugTracking.Track(error)
    }

    /**
     * Logs, then tells the user on the UI thread. An expired login is renewed instead, and a
     * refused app version offers the store page.
     */
    fun logAndPresent() {
        log()
        Handler(Looper.getMainLooper()).post {
            when (code) {
                APIKeys.HTTP_CODE_AUTHORIZATION_EXPIRED -> App.nav?.let { ActiveUser.singleton.resetLogin(it) }
                APIKeys.HTTP_CODE_FORCE_UPDATE -> Alert.Basic(
                    message = App.appContext.getString(R.string.error_update_required),
                    buttonText = App.appContext.getString(R.string.error_update_button),
                ) {
                    App.currentActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(APIKeys.URL_STORE)))
                }
                else -> Alert.Basic(message = message)
            }
        }
    }
}

/**
 * Unwraps the CompletionException/ExecutionException a failed promise puts around the error.
 */
fun Throwable.createXOOError() = XOOError(unwrapped())
