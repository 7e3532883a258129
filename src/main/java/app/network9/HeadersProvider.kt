package app.network9

import android.content.Context

/**
 * Gives the extra headers sent with the app's own connections and download requests.
 */
fun interface HeadersProvider {
    fun getHeaders(context: Context?): Map<String, String>?
}
