package com.ixvitec.app.seeker.logic

import android.content.Context
import com.bugsnag.android.Bugsnag
import com.ixvitec.app.seeker.model.extensions.displayName
import org.openapitools.client.model.UserViewModel

class BugTracking {
    companion object {
        fun Initialise(context: Context) {
            Bugsnag.start(context)
        }

        /**
         * Attaches the user's id and display name to reported errors
         */
        fun SetupUser(user: UserViewModel) {
            // The id is formatted into a string, so a null id is sent as the text "null". No email
            // is attached.
            Bugsnag.setUser("${user.id}", null, user.displayName)
        }

        /**
         * Track a thrown error
         */
        fun Track(e: Throwable) {
            Bugsnag.notify(e)
        }
    }
}
