/*
 * Loads named remote resources, either JSON text or bitmaps, on a dispatcher that defaults to
 * Dispatchers.IO. Each outcome comes back as a Result. The loaders and the dispatcher can be
 * passed in, replacing the RemoteResources defaults.
 */
package com.quanerex.android.on.demand.resources.core.downloader

import android.graphics.Bitmap
import com.quanerex.android.on.demand.resources.core.ktx.loadBitmap
import com.quanerex.android.on.demand.resources.core.ktx.loadString
import builders.JsonLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.viewscope.ImageLoader
import imageloader.RemoteResources

class RemoteResourcesDownloader(
    private val imageLoader: ImageLoader = RemoteResources.createImageLoader(),
    private val jsonLoader: JsonLoader = RemoteResources.createJsonBuilder(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun json(name: String): Result<String> = withContext(dispatcher) {
        // A failing load yields Result.failure holding the thrown exception instead of throwing to
        // the caller.
        runCatching {
            jsonLoader.loadString(name)
        }
    }

    suspend fun image(name: String): Result<Bitmap> = withContext(dispatcher) {
        runCatching {
            imageLoader.loadBitmap(name)
        }
    }

    companion object {

        /**
         * Lets Java call getDefault() on the class directly. It uses every default argument.
         */
        @JvmStatic
        fun getDefault() = RemoteResourcesDownloader()
    }
}
