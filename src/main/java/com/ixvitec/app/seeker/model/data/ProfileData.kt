/*
 * Wraps the logged-in user together with the current session and a cache of store image loads.
 * Each load resolves to a bitmap and its file and is keyed "store_<id>", and getStoreImage returns
 * null when no load was stored for that key.
 */
package com.ixvitec.app.seeker.model.data

import android.graphics.Bitmap
import com.ixvitec.app.seeker.model.data.stores.DataCache
import java.io.File
import java.util.concurrent.CompletableFuture
import org.openapitools.client.model.UserViewModel

class ProfileData(var user: UserViewModel) {
    var sessionInfo: SessionInfo? = null

    val imageCache = DataCache<CompletableFuture<Pair<Bitmap, File>>>()
    fun getStoreImage(id: Long): CompletableFuture<Pair<Bitmap,File>>? = imageCache["store_$id"]
    fun storeStoreImage(id: Long, imagePromise: CompletableFuture<Pair<Bitmap,File>>)
    { imageCache.store(imagePromise, "store_$id") }
}
