/*
 * Downloads an image over HTTP and decodes it into a Bitmap on the IO dispatcher, returning null
 * instead of throwing on network failure.
 */
package com.quanerex.android.mplay_tv.app.feature.player.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapUtils {

    suspend fun getBitmapFromURL(urlString: String?): Bitmap? {
        // A null or empty URL returns null without switching dispatcher.
        if (urlString.isNullOrEmpty()) return null

        return withContext(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(urlString)
                connection = url.openConnection() as HttpURLConnection
                // Both timeouts are in milliseconds. Hitting either throws an IOException, which
                // is caught below.
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                connection.connect()
                val inputStream: InputStream = connection.inputStream
                // decodeStream returns null for data it cannot decode, so a completed download can
                // still give null.
                BitmapFactory.decodeStream(inputStream)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } finally {
                connection?.disconnect()
            }
        }
    }
}
