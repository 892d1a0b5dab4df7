/*
 * Checks that the Bugsnag client reads its notify and sessions endpoints from the app manifest,
 * and that a logged error is reported with the logged-in user attached. A callback collects the
 * reports while the API client points at an address where requests fail, and a new push token then
 * triggers a failing send. The finally block restores the base path and removes the callback even
 * if the wait times out.
 */
package com.ixvitec.app.seeker.logic

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Event
import com.bugsnag.android.ImmutableConfig
import com.bugsnag.android.OnErrorCallback
import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.model.data.DatabaseService
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.openapitools.client.ApiException
import org.openapitools.client.Configuration
import org.robolectric.Robolectric

class BugTrackingTest : AppTest() {
    @Test fun bugsnagFromManifestReportsLoggedErrorsWithTheUser() {
        startLoggedIn()
        val config = Bugsnag.getClient().let { c ->
            c.javaClass.getDeclaredField("immutableConfig").apply { isAccessible = true }.get(c) as ImmutableConfig
        }
        assertEquals(listOf("http://localhost", "http://localhost"), listOf(config.endpoints.notify, config.endpoints.sessions))

        val reports = CopyOnWriteArrayList<Event>()
        // Returning true lets Bugsnag keep processing the event after it is collected.
        val collect = OnErrorCallback { reports += it; true }
        Bugsnag.addOnError(collect)
        try {
            // A push token send that fails is logged through XOOError.log().
            Configuration.getDefaultApiClient().basePath = "http://127.0.0.1:9"
            Robolectric.buildService(PushService::class.java).create().get().onNewToken("token")
            waitFor("report") { reports.isNotEmpty() }
        } finally {
            Configuration.getDefaultApiClient().basePath = backend.baseUrl
            Bugsnag.removeOnError(collect)
        }
        val id = DatabaseService.singleton.activeProfile!!.user.id
        // The token arrives only after the base path is restored, which shows that the failed send
        // is tried again.
        waitFor("token sent once the backend is back") { backend.deviceParams[id]?.deviceToken == "token" }
        val report = reports.first()
        assertEquals("0123456789abcdef0123456789abcdef", report.apiKey)
        assertEquals(ApiException::class.java.name, report.errors.first().errorClass)
        assertEquals("$id", report.getUser().id)
    }
}
