package app.vcp.feed

import app.util2.NullSafeDefaults

data class VCPFeedContentListItem(
    val contentId: String? = null,
    val contentType: String? = null,
    val position: Int? = null,
    val restrictionList: List<String>? = null,
) {
    /**
     * Null id and type become the NullSafeDefaults placeholder, and a null restriction list
     * becomes an empty list.
     */
    fun toMap() = with(NullSafeDefaults) {
        mapOf(
            "content_id" to stringOrNA(contentId),
            "content_type" to stringOrNA(contentType),
            "position" to position.toIntOrDefault(),
            "restrictions_list" to restrictionList?.toList().orEmpty()
        )
    }

}
