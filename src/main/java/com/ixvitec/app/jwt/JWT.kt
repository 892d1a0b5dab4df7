package com.ixvitec.app.jwt

import android.util.Base64
import java.util.Date
import org.json.JSONObject

/**
 * Reads the claims of a JSON Web Token. The signature is not checked: the app only needs to know
 * when its own token was issued and when it expires.
 */
class JWT(token: String) {
    private val claims = JSONObject(
        String(Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
    )

    /** The `iat` claim, or null when the token has none. */
    val issuedAt: Date? get() = dateClaim("iat")

    /** The `exp` claim, or null when the token has none. */
    val expiresAt: Date? get() = dateClaim("exp")

    private fun dateClaim(name: String): Date? =
        if (claims.has(name)) Date(claims.getLong(name) * 1000) else null
}
