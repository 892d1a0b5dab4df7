/*
 * Ends an ongoing call when the app's task is removed, by calling endCall(true) on the current
 * SessionActivity if one is in front; binding is refused.
 */
package com.ixvitec.app.seeker.logic

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.ixvitec.app.seeker.App
import com.ixvitec.app.seeker.ui.features.session.SessionActivity

class OnDestroyService : Service() {

    override fun onTaskRemoved(rootIntent: Intent?) {
        (App.currentActivity as? SessionActivity)?.endCall(true)
        super.onTaskRemoved(rootIntent)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
