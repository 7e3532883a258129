/*
 * Downloads an image from one fixed host and passes the decoded bitmap to an ImageResultHandler.
 * imageRequest checks the path, builds query parameters that include the access token, calls
 * ImageDownloadApi and returns the JsResult the handler produces. Rejected paths and exceptions
 * yield error results instead.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.service

import android.content.Context
import android.graphics.BitmapFactory
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.model.RequestActionData
import imageresult.ImageResultHandler
import app.network3.RetrofitBuilder

internal class ImageDownloadService {

    private val api = RetrofitBuilder
        .getInstance()
        .withBaseUrl("https://frontend.example/")
        .create(ImageDownloadApi::class.java)

    suspend fun imageRequest(resquestData: RequestActionData?, context: Context, privateActionResultManager: ImageResultHandler): JsResult {
        return try {
            // Only paths relative to the base host are accepted, never absolute URLs
            val requestedPath = resquestData?.path.orEmpty()
            // Rejects blank paths, any path containing "http" anywhere (even
            // images/http-logo.png), and any path isRelativePath refuses; the return exits with an
            // error result.
            val path = if (requestedPath.isBlank() || requestedPath.contains("http") || !isRelativePath(requestedPath)) return JsResult.error("The 'path' cannot be empty or null and should be a valid image resource path for download from https://frontend.example") else requestedPath
            val params = resquestData?.params?.let { buildParams(it) } ?: mapOf()
            val response = api.fetchImage(path, params)

            if (response.isSuccessful) {
                val body = response.body()
                val inputStream = body?.byteStream()
                // use closes the body after decoding; a body that does not decode gives a null
                // bitmap, which leads to the failure callback.
                val bitmap = body.use { BitmapFactory.decodeStream(inputStream) }
                bitmap?.let {
                    privateActionResultManager.onImageDownloaded(bitmap, context, resquestData)
                } ?: privateActionResultManager.onImageDownloadFailed(context)
            } else {
                privateActionResultManager.onImageDownloadFailed(context)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by the handler, becomes this generic error.
            JsResult.error("Could not download image. Check if image exists")
        }
    }

    private fun isRelativePath(path: String): Boolean {
        val trimmed = path.trimStart { it <= ' ' }
        val leadingSlashes = trimmed.takeWhile { it == '/' || it == '\\' }.length
        // A path is refused if it starts with two or more slashes or backslashes, as in //host/x
        // or \\host, or with a scheme such as data:. A path like /img/a.png passes.
        return leadingSlashes < 2 && !schemePrefix.containsMatchIn(trimmed)
    }

    private val schemePrefix = Regex("^[A-Za-z][A-Za-z0-9+.-]*:")

    private fun buildParams(params: List<Map<String, String?>>): Map<String, String?> {
        val mapParams = hashMapOf<String, String?>().apply {
            params.forEach { map ->
                val key = map["key"]
                val value = map["value"]
                if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                    this[key] = value
                }
            }
        }
        // The token is added after the caller's entries, so it replaces any access_token the
        // caller sent; entries with a blank or null key or value were already dropped above.
        Authentication.getAccessToken()?.let { mapParams["access_token"] = it }
        return mapParams
    }
}
