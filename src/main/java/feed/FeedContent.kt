/*
 * Turns a feed section's nullable fields into a tracking map. Each string field, including the
 * pivot id, goes through NullSafeDefaults.stringOrNA, a null position becomes 0, and a null
 * carousel list becomes an empty list.
 */
package feed

import app.util2.NullSafeDefaults

data class FeedContent(
    val type: String?,
    val name: String?,
    val position: Int?,
    val carouselContentList: List<Map<*, *>>?,
    val contentPivotId: String?,
) {
    fun toMap() = run {
        mapOf(
            "type" to NullSafeDefaults.stringOrNA(type),
            "name" to NullSafeDefaults.stringOrNA(name),
            "position" to (position ?: 0),
            "carousel_content_list" to carouselContentList?.map { it }.orEmpty(),
            "content_id_pivot" to NullSafeDefaults.stringOrNA(contentPivotId),
        )
    }
}
