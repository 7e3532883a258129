/*
 * Flattens one content list entry into a snake_case tracking map. Null strings go through
 * NullSafeDefaults.stringOrNA, a null position becomes 0 and a null restriction list becomes an
 * empty list.
 */
package feed

import app.util2.NullSafeDefaults

data class ContentListItem(
    val contentId: String?,
    val contentType: String?,
    val position: Int?,
    val restrictionList: List<String>?,
) {
    fun toMap() = run {
        mapOf(
            "content_id" to NullSafeDefaults.stringOrNA(contentId),
            "content_type" to NullSafeDefaults.stringOrNA(contentType),
            "position" to (position ?: 0),
            "restrictions_list" to restrictionList?.map { it }.orEmpty()
        )
    }
}
