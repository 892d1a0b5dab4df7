/*
 * Holds the active user's profile, online status and two caches of pending image and document
 * loads, shared across the app through one instance. setupActiveProfile builds a new ProfileData
 * on each login, so per-profile state starts empty.
 */
package com.ixvitec.app.seeker.model.data

import android.graphics.drawable.Drawable
import com.ixvitec.app.seeker.model.data.stores.DataCache
import java.util.concurrent.CompletableFuture
import org.openapitools.client.model.UserOnlineStatus
import org.openapitools.client.model.UserViewModel

class DatabaseService private constructor() {
    companion object {
        @JvmField
        val singleton = DatabaseService()
    }

    var activeProfile: ProfileData? = null
        private set
    var userStatus: UserOnlineStatus? = null
        private set

    fun setupActiveProfile(user: UserViewModel, status: UserOnlineStatus?) {
        activeProfile = ProfileData(user)
        userStatus = status
    }

    /**
     * Clears only the profile and leaves both caches intact, unlike clean.
     */
    fun cleanProfile(){
        activeProfile = null
    }
    fun clean(){
        cleanProfile()
        imageCache.deleteAll()
        documentCache.deleteAll()
    }

    val imageCache = DataCache<CompletableFuture<Drawable>>()
    val documentCache = DataCache<CompletableFuture<ByteArray>>()
    fun getProfileImage(id: Long): CompletableFuture<Drawable> {
        // Profile images are keyed by user id, so id 42 maps to "profile_42".
        return imageCache["profile_$id"]
    }
    fun storeProfileImage(id: Long, imagePromise: CompletableFuture<Drawable>) {
        imageCache.store(imagePromise,"profile_$id")
    }
}
