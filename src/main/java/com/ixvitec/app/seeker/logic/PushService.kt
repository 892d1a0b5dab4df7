/*
 * Receives Firebase push messages, forwards call-related actions to the call screen in front, and
 * registers the device's push token with the backend. onMessageReceived refreshes the top page and
 * then, only for a logged-in user, passes the action and payload to handleNotification. setup
 * fetches the current token for a given user id, and onNewToken uses the active profile's user id.
 * Both go through updateToken, which clears the sent flag before sendTokenToServer keeps retrying
 * until the backend accepts the token.
 */
package com.ixvitec.app.seeker.logic

import android.os.Build
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.model.data.ActiveUser
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.model.data.UserData
import com.ixvitec.app.seeker.model.error.createXOOError
import com.ixvitec.app.seeker.ui.features.session.OutgoingCallActivity
import com.ixvitec.app.seeker.ui.features.session.SessionActivity
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.then
import com.ixvitec.app.seeker.logic.backend.APIKeys

import org.openapitools.client.JSON
import org.openapitools.client.api.UsersApi
import org.openapitools.client.model.SessionViewModel
import org.openapitools.client.model.UserDeviceData
import org.openapitools.client.model.UserDeviceType

class PushService: FirebaseMessagingService() {
    companion object {
        /**
         * The system creates its own instance to deliver messages; because the fields below read
         * shared singletons, both instances act on the same state.
         */
        val singleton = PushService()
    }

    val activeUser: ActiveUser by lazy { ActiveUser.singleton }
    val databaseService: DatabaseService by lazy { DatabaseService.singleton }
    val userData: UserData by lazy { UserData.singleton }
    val notificationService: NotificationService by lazy { NotificationService.singleton }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data

        Log.i("LELELE", "PUSH data: ${data}")
        // Reading nav once into a local means the null check and the UI-thread block use the same
        // reference; the refresh runs for every message, logged in or not.
        val nav = App.nav
        (nav)?.runOnUiThread {
            nav.topPage?.refreshUI()
        }

        if(shouldHandle()) {
            val action = data["action"]
            if(action != null) {
                // Messages without an action are ignored, and the payload may be null.
                handleNotification(action, data["payload"])
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val uid = databaseService.activeProfile?.user?.id
        // With no active profile the new token is not sent here; setup sends it once a user id is
        // known.
        if (uid != null) updateToken(token, uid)
    }

    fun setup(userId: Long) {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) return@OnCompleteListener

                    // A failed task or a result without a token leaves the token unsent.
                    val token = task.result?.token
                    if (token != null) updateToken(token, userId)
                })
    }

    fun shouldHandle(): Boolean {
        return activeUser.loggedIn &&
                true
    }

    /**
     * Returns true only when the action reached a matching screen. For example, SessionEnded while
     * a SessionActivity is in front calls endCall and returns true. Unknown actions, or a
     * different activity in front, return false.
     */
    fun handleNotification(action: String, payload: String?) : Boolean {
        if (action == "SessionInfoReceived") {
            // The payload is parsed before the screen check, so it is parsed even when no
            // OutgoingCallActivity will use it.
            val vm = JSON().deserialize<SessionViewModel>(payload, SessionViewModel::class.java)
            if (App.currentActivity is OutgoingCallActivity) {
                (App.currentActivity as? OutgoingCallActivity)?.onCallAccepted(vm)
                return true
            }
        }
        else if (action == "SessionEnded") {
            if (App.currentActivity is SessionActivity) {
                (App.currentActivity as? SessionActivity)?.endCall()
                return true
            }
            if (App.currentActivity is OutgoingCallActivity) {
                (App.currentActivity as? OutgoingCallActivity)?.onCallRejected()
                return true
            }
        }

        return false
    }

    private fun updateToken(token: String, userId: Long) {
        // Clearing the flag first means it stays false until some send succeeds.
        userData.setPushTokenSent(false)
        sendTokenToServer(token, userId)
    }

    fun sendTokenToServer(token: String, userId: Long) {
        val data = UserDeviceData()
                .deviceToken(token)
                .deviceType(UserDeviceType.ANDROID)
                .deviceInfo(Build.MANUFACTURER + " " + Build.MODEL + " " + Build.PRODUCT)
                .deviceID(UserData.deviceID)

        promise {
            val usersApi = UsersApi()
            usersApi.userSetDeviceParams(userId, APIKeys.HTTP_API_VERSION, data)
        }.then {
            // The sent flag and the stored token change only after the backend call succeeds.
            userData.setPushTokenSent(true)
            userData.setPushToken(token)
        }.catchUI {
            it.createXOOError().log()
            // Retry after a short pause until the token is accepted
            promise {
                // Each failed attempt waits 300 ms and then starts a fresh request with the same
                // token and user id.
                Thread.sleep(300)
                sendTokenToServer(token, userId)
            }
        }
    }
}
