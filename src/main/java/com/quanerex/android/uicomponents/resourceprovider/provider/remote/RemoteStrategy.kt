/*
 * Fetches images and fonts by name from RemoteResources, passing Dispatchers.IO to the
 * ResourceStrategy base. An image response is read as a stream and decoded into a BitmapDrawable.
 * A font response is first copied into a file under the external cache dir, because the Typeface
 * is created here from a file. Any failure ends in null: missing-resource exceptions are dropped,
 * and all others are tracked through Andes.trackException.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider.remote

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import builder.DrawableBuilder
import builder.FontBuilder
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.on.demand.resources.core.model.Style
import brivilix.Andes
import kotlinx.coroutines.Dispatchers
import okio.buffer
import ondemand.RemoteResources
import resourceprovider.ResourceStrategy
import java.io.File
import java.io.FileNotFoundException

class RemoteStrategy : ResourceStrategy(Dispatchers.IO) {

    /**
     * Returns null when the builder's fetch gives no response, and the response is closed only
     * after the drawable has been built from its stream.
     */
    override fun getDrawable(context: Context, resourceName: String): Drawable? {
        return try {
            RemoteResources.image().let { remoteResources ->
                @Suppress("UNCHECKED_CAST")
                (remoteResources.withName(resourceName) as DrawableBuilder).fetch()?.let { response ->
                    val bufferedSource = response.buffer()
                    BitmapDrawable(
                        context.resources,
                        BitmapFactory.decodeStream(bufferedSource.inputStream())
                    ).also { response.close() }
                }
            }
        } catch (e: Throwable) {
            // they will fail if their name doesn't match to other thing
            if (e !is Resources.NotFoundException &&
                e !is FileNotFoundException
            ) {
                Andes.trackException(TrackableException("Exception while getting a resource", e))
            }
            null
        }
    }

    override fun getFont(context: Context, resourceName: String, style: Style): Typeface? {
        return try {
            // The initialization check runs before the builder reads RemoteResources.repository
            // and resourceCache.
            RemoteResources.checkInitialized(
                "You are trying to create a font builder without initializing RemoteResources, consider calling #initialize()"
            )
            (FontBuilder(RemoteResources.repository, RemoteResources.resourceCache)
                .withName(resourceName) as FontBuilder<*>).apply {
                // The requested style is set on the builder before fetch runs.
                fontStyle = style
            }.fetch()?.let { response ->
                val bufferedSource = response.buffer()
                // use closes the input stream once the copy and the Typeface creation are done.
                bufferedSource.inputStream().use { inputStream ->
                    // The font is copied into the external cache so it can be loaded from a file
                    context.externalCacheDir?.let { cache ->
                        val file = File(cache, resourceName)
                        // createNewFile returns false when the file already exists, so the exists
                        // check lets an earlier copy with the same name be overwritten rather than
                        // skipped.
                        if (file.createNewFile() || file.exists()) {
                            file.also { file.outputStream().use { output -> inputStream.copyTo(output) } }
                        } else {
                            null
                        }
                    }.let { Typeface.createFromFile(it) }
                }
            }
        } catch (e: Throwable) {
            if (e !is Resources.NotFoundException &&
                e !is FileNotFoundException
            ) {
                Andes.trackException(TrackableException("Exception while getting a resource", e))
            }
            null
        }
    }
}
