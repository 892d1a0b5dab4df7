/*
 * Gets a real token from the test backend's login and checks FreshTokenService's freshness
 * decision, both after a reset and at the lifetime boundary. The service is a singleton that lasts
 * across tests, so it is reset after each test.
 */
package com.ixvitec.app.seeker.logic

import com.ixvitec.app.seeker.AppTest
import com.ixvitec.app.seeker.logic.backend.APIKeys
import java.util.Date
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.openapitools.client.Configuration
import org.openapitools.client.api.AuthApi
import org.openapitools.client.model.LoginData
import org.openapitools.client.model.UserAccountType

class FreshTokenServiceTest : AppTest() {
    private val service = FreshTokenService.singleton

    @Before fun pointClient() {
        Configuration.getDefaultApiClient().basePath = backend.baseUrl
    }

    @After fun reset() {
        // The singleton keeps its token between tests unless it is cleared here.
        service.reset()
    }

    private fun loginToken(): String = AuthApi().login(
        APIKeys.HTTP_API_VERSION,
        LoginData().email("jonas.weber@mail.example").password("Password1!")
            .accountType(UserAccountType.SEEKER).deviceID("device-1")
    ).token

    @Test fun loginTokenIsFreshUntilReset() {
        service.setup(loginToken(), Date())
        assertTrue(service.isCurrentTokenFresh())

        service.reset()
        assertFalse(service.isCurrentTokenFresh())
    }

    @Test fun tokenExpiresItsLifetimeAfterItWasReceived() {
        val token = loginToken()
        // The stand-in issues tokens for exp - iat = 3600 s.
        service.setup(token, Date(System.currentTimeMillis() - 3599 * 1000L))
        assertTrue(service.isCurrentTokenFresh())
        // At 3599 s of age one second of the 3600 s lifetime remains, so the token is fresh. At
        // 3600 s it has reached the lifetime, so it is not.
        service.setup(token, Date(System.currentTimeMillis() - 3600 * 1000L))
        assertFalse(service.isCurrentTokenFresh())
    }
}
