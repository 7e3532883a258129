/*
 * Decodes a Bitmap on the IO dispatcher, reading from a network connection when the location is an
 * http or https URL and from the app's assets otherwise. An empty location returns null, and any
 * exception while opening or decoding is printed and also turns into null.
 */
package com.bitmovin.player.ui.web.assets

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object BitmapLoader {

    suspend fun loadBitmap(assets: AssetManager, location: String): Bitmap? = withContext(Dispatchers.IO) {
        // Runs before the try block, so cancellation propagates instead of becoming a null result.
        ensureActive()

        if (location.isEmpty()) return@withContext null

        var inputStream: InputStream? = null

        try {
            inputStream = if (URLUtil.isNetworkUrl(location)) {
                URL(location).openConnection().getInputStream()
            } else {
                assets.open(location)
            }

            BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            inputStream?.close()
        }
    }
}
