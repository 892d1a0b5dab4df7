package com.ixvitec.app.seeker.ui.extensions

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Keeps the aspect ratio; the longer side becomes maxSide, scaling up or down.
 */
fun Bitmap.scaleTo(maxSide: Int): Bitmap {
    val scale = maxSide.toFloat() / max(width, height)
    return Bitmap.createScaledBitmap(
        this,
        max((width * scale).roundToInt(), 1),
        max((height * scale).roundToInt(), 1),
        true
    )
}

/**
 * Writes a JPEG named `name.jpg` to the cache dir, replacing an older file of that name.
 */
fun Bitmap.saveToFile(context: Context, name: String): File {
    val file = File(context.cacheDir, "$name.jpg")
    file.outputStream().use { writeTo(it, Bitmap.CompressFormat.JPEG, 90) }
    return file
}

/**
 * Scales down (never up) so the longer side is at most maxSize, then saves as saveToFile does.
 */
fun Bitmap.writeResizedImageToFile(context: Context, name: String, maxSize: Int = 1280): File {
    val resized = if (max(width, height) > maxSize) scaleTo(maxSize) else this
    return resized.saveToFile(context, name)
}

/**
 * Saves a PNG into Pictures/album of the shared gallery. Throws when it cannot be written; below
 * Android 10 the storage permission must already be granted.
 */
fun Bitmap.saveBitmapToGallery(context: Context, album: String, fileName: String) {
    val resolver = context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$album")
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Could not create gallery entry $fileName")
        try {
            val stream = resolver.openOutputStream(uri) ?: throw IOException("Could not open $uri")
            stream.use { writeTo(it, Bitmap.CompressFormat.PNG, 100) }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        } catch (e: Throwable) {
            resolver.delete(uri, null, null)
            throw e
        }
    } else {
        @Suppress("DEPRECATION")
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album)
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Could not create $directory")
        val file = File(directory, fileName)
        file.outputStream().use { writeTo(it, Bitmap.CompressFormat.PNG, 100) }
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Could not register $file")
    }
}

private fun Bitmap.writeTo(stream: OutputStream, format: Bitmap.CompressFormat, quality: Int) {
    if (!compress(format, quality, stream)) throw IOException("Could not encode bitmap")
}

/**
 * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
 */
fun toBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    val bitmap = Bitmap.createBitmap(
        max(drawable.intrinsicWidth, 1),
        max(drawable.intrinsicHeight, 1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * (intrinsicWidth, intrinsicHeight) in px.
 */
fun Drawable.getSize(): Pair<Int, Int> = Pair(intrinsicWidth, intrinsicHeight)
