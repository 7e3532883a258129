/*
 * Decodes a bitmap in the background from the first string argument, opening a URL connection for
 * network URLs and reading from the asset manager otherwise. A null first argument, or any
 * exception while opening or decoding, yields null after the stack trace is printed.
 */
package com.bitmovin.player.core.image

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.webkit.URLUtil

import java.net.URL

internal abstract class BitmapLoader(
    private val asset: AssetManager,
) : AsyncTask<String, Void, Bitmap?>() {
    override fun doInBackground(vararg strings: String?): Bitmap? {
        return strings[0]?.let { safeUrl ->
            try {
                if (URLUtil.isNetworkUrl(safeUrl)) {
                    val connection = URL(strings[0]).openConnection()
                    // use closes the stream even when decoding fails.
                    connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                } else {
                    val inputStream = asset.open(strings[0]!!)
                    inputStream.use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
