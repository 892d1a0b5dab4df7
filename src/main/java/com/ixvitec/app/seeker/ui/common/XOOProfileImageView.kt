package com.ixvitec.app.seeker.ui.common

import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ixvitec.app.seeker.R
import com.ixvitec.app.seeker.logic.backend.APIKeys
import com.ixvitec.app.seeker.model.data.DatabaseService
import com.ixvitec.app.seeker.ui.alerts.Alert
import com.ixvitec.app.seeker.ui.extensions.roundMax
import com.ixvitec.app.seeker.ui.navigation.AActivity
import com.ixvitec.app.seeker.utility.catchUI
import com.ixvitec.app.seeker.utility.promise
import com.ixvitec.app.seeker.utility.thenUI
import org.openapitools.client.api.UsersApi
import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture

/**
 * Round profile photo. With `app:profileEditable="true"` a tap lets the user take or pick a new
 * photo, which is shown at once and marked by customFile.
 */
class XOOProfileImageView : XOOImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.XOOProfileImageView)
        if (a.getBoolean(R.styleable.XOOProfileImageView_profileEditable, false)) {
            setOnClickListener { clickEdit() }
        }
        a.recycle()
    }

    init {
        scaleType = ScaleType.CENTER_CROP
        roundMax()
    }

    /**
     * Set once the user picked a new photo here; null while the downloaded photo is shown.
     */
    var customFile: File? = null
        private set

    val image: Drawable
        get() = drawable

    /**
     * The id whose photo should end up shown; a late download for another id is dropped.
     */
    private var shownId: Long? = null

    /**
     * Shows the placeholder, then the photo from the cache or, on a miss or an earlier failure, a
     * new download that is cached for every other view showing this id.
     */
    fun showPhoto(id: Long) {
        shownId = id
        customFile = null
        setImageResource(R.drawable.common_profile_placeholder)

        val databaseService = DatabaseService.singleton
        // Read as nullable from the cache itself: getProfileImage is declared non-null and throws
        // on a miss. Same key as getProfileImage/storeProfileImage.
        val cached: CompletableFuture<Drawable>? = databaseService.imageCache["profile_$id"]
        val photo = cached?.takeUnless { it.isCompletedExceptionally } ?: promise<Drawable> {
            val file = UsersApi().getProfileImage(id, APIKeys.HTTP_API_VERSION)
            val bitmap = BitmapFactory.decodeFile(file.path) ?: throw IOException("No image for user $id")
            BitmapDrawable(resources, bitmap)
        }.also { databaseService.storeProfileImage(id, it) }

        photo.thenUI {
            if (shownId == id && customFile == null) setImageDrawable(it)
        }.catchUI {
            // No photo or no connection: the placeholder stays.
        }
    }

    private fun clickEdit() {
        var activityContext = context
        while (activityContext !is AActivity && activityContext is ContextWrapper) {
            activityContext = activityContext.baseContext
        }
        val activity = activityContext as? AActivity ?: return

        Alert.PhotoSelection(
            activity,
            context.getString(R.string.common_profilephoto_title),
            context.getString(R.string.profilephoto_alert_message)
        ) { bitmap, file ->
            setImageBitmap(bitmap)
            customFile = file
        }
    }
}
