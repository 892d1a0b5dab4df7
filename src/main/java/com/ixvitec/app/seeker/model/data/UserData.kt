package com.ixvitec.app.seeker.model.data

import android.content.Context
import android.content.SharedPreferences
import com.ixvitec.app.seeker.App
import java.util.UUID

/**
 * What is kept about the user across launches, in SharedPreferences.
 */
class UserData private constructor() {
    companion object {
        val singleton = UserData()

        private const val KEY_DEVICE_ID = "deviceID"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_WAS_LOGGED_IN = "wasLoggedIn"
        private const val KEY_PUSH_TOKEN = "pushToken"
        private const val KEY_PUSH_TOKEN_SENT = "pushTokenSent"

        private val prefs: SharedPreferences by lazy {
            App.appContext.getSharedPreferences("userData", Context.MODE_PRIVATE)
        }

        /**
         * Made at random on first use and kept for as long as the app is installed.
         */
        val deviceID: String by lazy {
            prefs.getString(KEY_DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }
        }
    }

    class Credentials(val username: String, val password: String)

    /**
     * Null before any login and after deleteActive.
     */
    val credentials: Credentials?
        get() {
            val username = prefs.getString(KEY_USERNAME, null) ?: return null
            val password = prefs.getString(KEY_PASSWORD, null) ?: return null
            return Credentials(username, password)
        }

    fun storeCredentials(username: String, password: String) {
        prefs.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password).apply()
    }

    /**
     * Wipes the credentials and the push token state of the active user. The device id stays.
     */
    fun deleteActive() {
        prefs.edit().remove(KEY_USERNAME).remove(KEY_PASSWORD).remove(KEY_PUSH_TOKEN).remove(KEY_PUSH_TOKEN_SENT).apply()
    }

    fun setWasLoggedIn() {
        prefs.edit().putBoolean(KEY_WAS_LOGGED_IN, true).apply()
    }

    fun setPushTokenSent(sent: Boolean) {
        prefs.edit().putBoolean(KEY_PUSH_TOKEN_SENT, sent).apply()
    }

    fun setPushToken(token: String) {
        prefs.edit().putString(KEY_PUSH_TOKEN, token).apply()
    }
}
