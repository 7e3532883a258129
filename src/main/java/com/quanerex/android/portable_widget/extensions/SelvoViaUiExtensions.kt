/*
 * Provides view helpers for thumbnails and errors. setImageFromString picks one image source in
 * priority order: named remote resource, then URL, then initials, then a bundled default drawable.
 * It hands the URL case to a suspend loader built on toDrawable, which fetches through Picasso off
 * the main thread.
 */
package com.quanerex.android.portable_widget.extensions

import andes.color.AndesColor
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail
import com.quanerex.android.portable_widget.R
import com.squareup.picasso.Picasso
import compat.ColorResolver
import imageloader.RemoteResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ResourceErrorListener
import okio.Source
import okio.buffer
import searchbox.icon.SearchboxIcon

/**
 * Scales by the system display density rather than a given context's density, and truncates: 16 at
 * density 2.0 gives 32, while 3 at density 1.5 gives 4 (4.5 cut down).
 */
fun Int.dpToPixels(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.disable() {
    isEnabled = false
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun AndesThumbnail.setImageFromString(context: Context, urlImage: String?, resourceId: String?, initials: String?, fallbackToDefault: Boolean) {

    // RemoteResources is initialized on every call, before any loader is created from it.
    RemoteResources.initialize(context)
    // Captured before any setAssetType call, so it is the thumbnail's prior image; it serves as
    // the placeholder for the async load and is tested for ColorDrawable below.
    val defaultImage = image

    if (!resourceId.isNullOrEmpty()) {
        RemoteResources.createImageLoader()
            .withResource(resourceId)
            .withListener(object : ResourceErrorListener {
                // On failure, initials replace the image only when present; with null initials the
                // thumbnail keeps whatever it already shows.
                override fun onError(resName: String, exception: Throwable) {
                    initials?.let {
                        setAssetType(SearchboxIcon.Text(it))
                    }
                }

                override fun onSource(resName: String, source: Source) {
                    // The fetched source is decoded straight into a bitmap and shown as an icon
                    // drawable.
                    val fileInputStream = source.buffer().inputStream()
                    val fileBitmap = BitmapFactory.decodeStream(fileInputStream)
                    val drawableFile = BitmapDrawable(context.resources, fileBitmap)
                    setAssetType(SearchboxIcon.Icon(drawableFile))
                }
            }).fetch()

    } else if (!urlImage.isNullOrEmpty()) {
        // Returns the downloaded drawable on success; the labelled return is needed to leave the
        // lambda early from inside also.
        val imageAsync: suspend () -> BitmapDrawable = suspend@{
            urlImage.toDrawable(context)?.also {
                return@suspend it
            }
            // Reached only when the download gave null: initials, if given, are shown instead.
            initials?.let {
                this.setAssetType(SearchboxIcon.Text(it))
            }
            // The lambda must yield a BitmapDrawable, so with no image it ends by throwing.
            throw Exception()
        }
        this.setAssetType(SearchboxIcon.ImageAsync(defaultImage, imageAsync))

    } else if (!initials.isNullOrEmpty()) {
        setAssetType(SearchboxIcon.Text(initials))

    } else if (defaultImage is ColorDrawable && fallbackToDefault) {
        val drawable = ColorResolver.getDrawable(context, R.drawable.portable_widget_default_thumbnail)!!
        setAssetType(SearchboxIcon.Image(drawable))

    } else {
        val drawable = ColorResolver.getDrawable(context, R.drawable.portable_widget_default_thumbnail)!!
        setAssetType(SearchboxIcon.Image(drawable))
    }

}

/**
 * Picasso's get() blocks, so it runs on the IO dispatcher; runCatching turns any load or decode
 * failure into null, which callers treat as no image.
 */
suspend fun String.toDrawable(context: Context): BitmapDrawable? {
    return runCatching {
        withContext(Dispatchers.IO) {
            val bitmap = Picasso.get().load(this@toDrawable).get()
            BitmapDrawable(context.resources, bitmap)
        }
    }.getOrNull()
}
/**
 * Wraps the int unchanged as an AndesColor.
 */
val Int.toIndicator: AndesColor
    get() = AndesColor(this)
