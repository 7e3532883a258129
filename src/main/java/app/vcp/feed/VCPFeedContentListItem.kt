/*
 * Describes one content entry of a feed track and flattens it into a string-keyed map that
 * VcpFeedTrack nests under contents_list.
 */
package app.vcp.feed

import app.util2.NullSafeDefaults

data class VcpFeedContentListItem(
    val contentId: String? = null,
    val contentType: String? = null,
    val position: Int? = null,
    val restrictionList: List<String>? = null,
) {
    /**
     * A null id or type goes through stringOrNA and a null position through toIntOrDefault. A null
     * restriction list becomes an empty list, and a non-null one is copied.
     */
    fun toMap() = mapOf(
        "content_id" to NullSafeDefaults.stringOrNA(contentId),
        "content_type" to NullSafeDefaults.stringOrNA(contentType),
        "position" to NullSafeDefaults.toIntOrDefault(position),
        "restrictions_list" to restrictionList?.toList().orEmpty()
    )

}
