/*
 * Holds constants for talking to the backend and linking out. These are a base URL, the names and
 * values of the client and API version headers, the terms, privacy, legal, share and store links,
 * named HTTP status codes, and the app build number and version code.
 */
package com.ixvitec.app.seeker.logic.backend

@Suppress("Unused", "HttpUrlsUsage")
class APIKeys {
    companion object {

        /**
         * This is read once when the companion object initializes, so setting the property later
         * has no effect. If the property is unset, the default host is used.
         */
        val BASE_URL = System.getProperty("seeker.baseUrl", "https://api.company.example")
        val HTTP_AUTHORIZATION_PREFIX = "Bearer"
        val HTTP_CLIENT_NAME_HEADER = "client-name"
        val HTTP_CLIENT_NAME = "android-summon"
        val HTTP_CLIENT_VERSION_HEADER = "client-version"
        val HTTP_API_VERSION_HEADER = "api-version"
        val HTTP_API_VERSION = "1"
        val URL_TERMS = "https://www.company.example/app-terms"
        val URL_POLICY = "https://www.company.example/app-privacy"
        val URL_LEGAL = "https://www.company.example/app-imprint"
        val URL_SHARE = "https://go.company.example/seeker/"
        val URL_STORE =
            "https://play.google.com/store/apps/details?id=com.ixvitec.app.seeker"
        val URL_STORE_HELPER =
            "https://play.google.com/store/apps/details?id=com.ixvitec.app.helper"
        val HTTP_CODE_AUTHORIZATION_EXPIRED = 401
        val HTTP_CODE_UNAUTHORIZED = 403
        val HTTP_CODE_FORCE_UPDATE = 418

        val APP_BUILD_NUMBER = "1.2.1"
        val APP_VERSION_CODE = 152
    }
}
