/*
 * Rewrites a URI's authority to webview2, keeping the scheme, path and query, and uses "/" when
 * the path is empty.
 */
package webview

import android.net.Uri

object UriRewriter {

    @JvmStatic
    fun toWebView2Uri(uri: Uri): Uri {
        val uriBuilder = Uri.parse(uri.toString()).buildUpon().authority("webview2")
        if (uri.path.isNullOrEmpty()) {
            uriBuilder.path("/")
        }
        return uriBuilder.build()
    }
}
