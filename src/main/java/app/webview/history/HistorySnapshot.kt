/*
 * Whole navigation history as a map; current_index is stringified, unlike the integer index each
 * item map carries.
 */
package app.webview.history

import app.webkit.MapSerializable

class HistorySnapshot(
    val currentIndex: Int,
    val items: List<HistoryItem>
) : MapSerializable {
    override fun toMap(): Map<String, Any> = mapOf(
            "current_index" to currentIndex.toString(),
        "items" to items.map {
            it.toMap()
        }
    )

    companion object
}
