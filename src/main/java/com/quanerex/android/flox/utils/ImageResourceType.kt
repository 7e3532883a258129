package com.quanerex.android.flox.utils

import android.graphics.drawable.Drawable
import android.util.Log
import com.quanerex.android.on.demand.resources.core.ktx.ResourceResult
import com.quanerex.android.on.demand.resources.core.ktx.bindFetchCallback
import imageloader.RemoteResources
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okio.buffer

/**
 * Sealed class used to represent different types of image resources.
 *
 * Each subtype represents a different resource type that can be created from a string.
 *
 * @property typeName The type name of the resource.
 */
internal sealed class ImageResourceType(val typeName: String) {

    /**
     * Creates a drawable from the given resource name.
     *
     * @param resourceName The resource name.
     * @return The created drawable, or `null` if the resource could not be created.
     */
    internal abstract suspend fun createDrawableFrom(resourceName: String): Drawable?

    /**
     * Represents an ODR (on-demand resource) image resource type.
     */
    data object Odr : ImageResourceType("ODR") {

        /**
         * Converts the given resource result to a drawable.
         *
         * @param result The resource result.
         * @return The created drawable, or `null` if the resource could not be created.
         */
        private fun toDrawable(result: ResourceResult): Drawable? {
            // A fetch failure maps to null, so callers of createDrawableFrom never see the fetch
            // error itself.
            return when (result) {
                is ResourceResult.Failure -> null
                is ResourceResult.Success -> decodeOdrDrawable(result)
            }
        }

        // Every outcome resumes normally, with a drawable or null; this call does not throw for
        // fetch or decode failures.
        override suspend fun createDrawableFrom(resourceName: String): Drawable? {
            return withContext(Dispatchers.Default) {
                // The callback resumes the continuation exactly once per fetch; a second callback
                // invocation would make resume throw.
                suspendCancellableCoroutine { continuation ->
                    RemoteResources
                        .createImageLoader()
                        .resource(resourceName)
                        .bindFetchCallback { result ->
                            continuation.resume(toDrawable(result))
                        }.fetch()
                }
            }
        }

        // Decode failures are logged and turned into null, matching how fetch failures are
        // handled.
        private fun decodeOdrDrawable(success: ResourceResult.Success): Drawable? {
            return try {
                // Buffering and use close the source even when decoding throws.
                success.source
                                    .buffer()
                    .use { source ->
                        Drawable.createFromStream(
                            source.inputStream(),
                            success.resourceName,
                        )
                    }
            } catch (e: Exception) {
                Log.w("ImageResourceType", "Failed to load image from ODR: ${success.resourceName}", e)
                null
            }
        }
    }
    /**
     * Represents a URL image resource type.
     */
    data object Url : ImageResourceType("URL") {

        override suspend fun createDrawableFrom(resourceName: String): Drawable? {
            // The blocking network read runs on Dispatchers.Default, keeping it off the caller's
            // thread.
            return withContext(Dispatchers.Default) {
                try {
                    // A malformed string throws here and ends up as a logged null like any other
                    // failure.
                    val urlAsUrl = URL(resourceName)

                    // The stream is closed by use after decoding, whether or not it succeeds.
                    urlAsUrl.openStream().use { inputStream ->
                        Drawable.createFromStream(inputStream, resourceName)
                    }
                } catch (e: Exception) {
                    Log.w("ImageResourceType", "Failed to load image from URL: $resourceName", e)
                    null
                }
            }
        }
    }

    /**
     * Names are matched case-insensitively, so "ODR", "odr" and "Odr" all select Odr; anything
     * else, or null, gives null.
     */
    companion object Parser {

        /**
         * Parses the given string to an [ImageResourceType].
         *
         * @param value The string to parse.
         * @return The parsed [ImageResourceType], or `null` if no matching type was found.
         */
        internal fun parse(value: String?) = when (value?.lowercase()) {
            "odr" -> Odr
            "url" -> Url
            else -> null
        }

        /**
         * Parses the given string to an [ImageResourceType].
         *
         * @param value The string to parse.
         * @return The parsed [ImageResourceType], or `null` if no matching type was found.
         */
        @JvmStatic
        fun fromString(value: String?): ImageResourceType? = parse(value)
    }
}
