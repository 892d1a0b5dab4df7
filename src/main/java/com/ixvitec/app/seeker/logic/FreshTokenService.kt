/*
 * Keeps the current auth token and the time it was received, installs it as the API key with its
 * authorization prefix on the default OpenAPI client, and decides whether it is still valid. setup
 * must run before isCurrentTokenFresh can return true. reset clears both fields and replaces the
 * client's key.
 */
package com.ixvitec.app.seeker.logic

import com.ixvitec.app.jwt.JWT
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.utility.secondsFrom
import java.util.Calendar
import java.util.Date
import khronos.Duration
import khronos.plus
import org.openapitools.client.Configuration

class FreshTokenService private constructor() {

    companion object {
        val singleton = FreshTokenService()
    }

    private var authToken: String? = null
    private var authTokenReceivedAt: Date? = null

    fun setup(token: String, tokenReceivedAt: Date) {
        this.authToken = token
        this.authTokenReceivedAt = tokenReceivedAt

        Configuration.getDefaultApiClient().setApiKeyPrefix(APIKeys.HTTP_AUTHORIZATION_PREFIX)
        Configuration.getDefaultApiClient().setApiKey(token)
    }

    /**
     * Returns false when no token or receive time is stored. Otherwise the token's lifetime, taken
     * from its issued-at and expiry claims, is added to the local receive time. For example, a
     * 3600-second lifetime received at 12:00 is no longer fresh from 13:00 onward.
     */
    fun isCurrentTokenFresh(): Boolean = authToken?.let {
        authTokenReceivedAt?.let {
            val expirationSeconds = getExpirationSeconds(JWT(authToken!!))
            val expirationDate = authTokenReceivedAt!! + Duration(Calendar.SECOND, expirationSeconds)
            val isExpired = Date() >= expirationDate
            return@let !isExpired
        }
    } ?: false

    fun reset() {
        this.authToken = null
        this.authTokenReceivedAt = null

        Configuration.getDefaultApiClient().setApiKey("")
    }

    /* Internals */

    private fun getExpirationSeconds(token: JWT): Int {
        // Throws NullPointerException if the token lacks an issued-at or expiry claim.
        val issuedAt = token.issuedAt!!
        return token.expiresAt!!.secondsFrom(issuedAt)
    }

}
