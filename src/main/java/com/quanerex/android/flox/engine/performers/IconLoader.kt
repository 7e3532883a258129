/*
 * Fetches remote icons through RemoteResources and either applies them to an ImageView or MenuItem
 * or only preloads them. Both loadIcon variants decode the delivered source into a BitmapDrawable
 * and hand it to setIconDrawable. preloadIcons reports each resource's error or source to an
 * optional callback as an IconResult, through IconLoadCallback.
 */
package com.quanerex.android.flox.engine.performers

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.ImageView
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.engine.Flox
import app.brivilix.CrashReporter
import imageloader.RemoteResources
import okio.Source
import okio.buffer
import listener.ResourceErrorListener
import java.io.IOException

internal object IconLoader {

    /**
     * This variant takes its context from Flox and adds the Flox id to the failure report.
     */
    fun loadIcon(icon: String, viewToSetImage: Any, flox: Flox) {
        val context = flox.context

        RemoteResources
            .createImageLoader()
            .withResource(icon)
            .into(ImageView(context)) { _, _, source ->
                val drawable = try {
                    val bytes = source.buffer()
                    val bitmap = BitmapFactory.decodeStream(bytes.inputStream())
                    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                    bytes.close()
                    source.close()
                    bitmapDrawable
                } catch (io: IOException) { // something is wrong while reading icon
                    CrashReporter.recordException(TrackableException("${flox.id}: Cannot get icon $icon from ODR"))
                    null
                }

                setIconDrawable(drawable, viewToSetImage)
            }
    }

    fun preloadIcons(icons: List<String>, callback: ((IconResult) -> Unit)?) {
        RemoteResources.createImageLoader()
            .withListener(IconLoadCallback(callback))
            .withResources(icons)
            .fetch()
    }

    /**
     * Works the same way without Flox: the failure message has no id prefix, and a null context
     * builds the drawable with null resources.
     */
    fun loadIcon(icon: String, viewToSetImage: Any, context: Context?) {
        RemoteResources
            .createImageLoader()
            .withResource(icon)
            .into(ImageView(context)) { _, _, source ->
                val drawable = try {
                    val bytes = source.buffer()
                    val bitmap = BitmapFactory.decodeStream(bytes.inputStream())
                    val bitmapDrawable = BitmapDrawable(context?.resources, bitmap)
                    bytes.close()
                    source.close()
                    bitmapDrawable
                } catch (io: IOException) { // something is wrong while reading icon
                    CrashReporter.recordException(TrackableException("Cannot get icon $icon from ODR"))
                    null
                }

                setIconDrawable(drawable, viewToSetImage)
            }
    }

    /**
     * Targets that are neither ImageView nor MenuItem are ignored.
     */
    fun setIconDrawable(icon: Drawable?, viewToSetImage: Any) {
        when (viewToSetImage) {
            is ImageView -> viewToSetImage.setImageDrawable(icon)
            is MenuItem -> viewToSetImage.icon = icon
        }
    }

    /**
     * Turns loader events into IconResult values; with a null callback every event is dropped.
     */
    private class IconLoadCallback(callback: ((IconResult) -> Unit)?) : ResourceErrorListener {

        private val callback: ((IconResult) -> Unit)? = callback

        override fun onError(resourceName: String, cause: Throwable) {
            val result = IconResult.Fail(icon = resourceName, cause = cause)

            callback?.invoke(result)
        }

        override fun onSource(resourceName: String, source: Source) {
            val result = IconResult.Success(icon = resourceName)

            callback?.invoke(result)
        }
    }
}
