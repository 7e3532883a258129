/*
 * One history entry turned into a string-keyed map. current_index always holds the entry's index,
 * and title, url and original_url are added only when non-null.
 */
package app.webview.history

import app.webkit.MapSerializable

class HistoryItem(
    var index: Int,
    val url: String?,
    val originalUrl: String?,
    val title: String?
) : MapSerializable {
    override fun toMap(): Map<String, Any> {

        val map = mutableMapOf<String, Any>(
            "current_index" to index,
        )

        title?.let {
            map.put("title", it)
        }
        url?.let {
            map.put("url", it)
        }
        originalUrl?.let {
            map.put("original_url", it)
        }
        return map
    }

    companion object
}
