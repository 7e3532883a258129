/*
 * Holds one shared HeadersProvider and applies its headers to HTTP connections and to download
 * requests. Until setConfiguration runs, both paths add no custom headers; after that, any further
 * call to it is ignored.
 */
package app.network9

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.quanerex.android.authentication.Authentication
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object ConnectionHelper {

    /**
     * Null until setConfiguration runs; it is read on every request.
     */
    private var configuration: HeadersProvider? = null

    @Throws(IOException::class)
    fun openConnection2(context: Context, url: String): HttpURLConnection? {
        val headers = getHeaders(context)
        // The result is null when the URL does not open an HttpURLConnection, as with a file URL;
        // a malformed URL throws, since MalformedURLException is an IOException.
        return (URL(url).openConnection() as? HttpURLConnection)?.apply {
            // Headers and authorization are only applied once a configuration provides headers
            if (headers != null) {
                headers.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }
                setRequestProperty("Authorization", " Bearer ${Authentication.getAccessToken()}")
            }
        }
    }

    fun getHeaders(context: Context?): Map<String, String>? {
        return configuration?.getHeaders(context)
    }

    fun createDownloadRequest(context: Context, uri: Uri): DownloadManager.Request {
        val headers = getHeaders(context)
        val request = DownloadManager.Request(uri)
        // With no configuration set, the request is returned without extra headers.
        headers?.forEach { (key, value) -> request.addRequestHeader(key, value) }
        return request
    }

    fun setConfiguration(configuration: HeadersProvider) {
        // The first configuration wins, and later calls leave the stored provider unchanged.
        if (this.configuration == null) {
            this.configuration = configuration
        }
    }
}
