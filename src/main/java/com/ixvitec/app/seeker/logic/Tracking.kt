/*
 * Holds analytics entry points for app start-up, identifying a user and tracking events; all three
 * have empty bodies, so calling them has no effect.
 */
package com.ixvitec.app.seeker.logic

import android.app.Application

import org.openapitools.client.model.UserViewModel

class Tracking {

    companion object {
        private val MIXPANEL_KEY = "todo"

        fun Initialise(app: Application) {
        }

        fun SetupUser(user: UserViewModel) {
        }

        fun Track(event: String, parameters: Map<String, Any?> = mapOf()) {
        }
    }
}
