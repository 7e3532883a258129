package resources.provider

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.quanerex.android.uicomponents.resourceprovider.provider.SyncProviderStrategy
import imageloader.RemoteResources
import imageloader.common.ResponseBody
import streams.Tasks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import resources.sync.BlockingExecutor

/**
 * Utility class for loading resources from cache.
 */
class CachedResourceProviderStrategy(
    dispatcher: CoroutineDispatcher = Dispatchers.Default
): SyncProviderStrategy(dispatcher) {

    companion object {
        /**
         * Loads a drawable from the cache based on the provided URL.
         *
         * @param url The URL of the drawable to be loaded.
         * @param context The context to be used for resource retrieval.
         * @return The loaded drawable, or null if the drawable could not be found in the cache.
         */
        fun loadCachedDrawable(url: String, context: Context): BitmapDrawable? {
            // Returns null when nothing is found, which this method passes on as null.
            val responseBody: ResponseBody? = RemoteResources.createImageBuilder().load(url).fetch()
            return responseBody?.let {
                // The body is read fully into memory and decoded before it is closed below; an
                // undecodable stream gives null.
                try {
                    val bitmap = BitmapFactory.decodeStream(Tasks.buffer(it).inputStream())
                    bitmap?.let { decoded -> BitmapDrawable(context.resources, decoded) }
                } finally {
                    // Runs even if buffering or decoding throws.
                    it.close()
                }
            }
        }

        /**
         * Loads a resource text from the cache based on the provided URL.
         *
         * @param url The URL of the resource text to be loaded.
         * @return The loaded resource text, or null if the resource could not be found in the cache.
         */
        fun loadResourceText(url: String): String? {
            val responseBody: ResponseBody? = RemoteResources.createJsonBuilder().load(url).fetch()

            val text = try {
                responseBody?.let { Tasks.buffer(it).readText() }
            } finally {
                // Closing happens after the text is read, or if reading fails, and only when a body exists.
                responseBody?.close()
            }
            return text
        }
    }

    override fun loadDrawable(
        context: Context,
        resourceName: String
    ): Drawable? {
        // The fetch is run through BlockingExecutor, so this call waits for it to finish on the
        // calling thread.
        return BlockingExecutor.execute { loadCachedDrawable(resourceName, context) }
    }

    override fun loadString(
        context: Context,
        resourceName: String
    ): String? {
        // Same blocking path as loadDrawable; resourceName is used as the URL.
        return BlockingExecutor.execute { loadResourceText(resourceName) }
    }
}
