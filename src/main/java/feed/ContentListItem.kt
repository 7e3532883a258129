package feed

import app.util2.NullSafeDefaults

data class ContentListItem(
    val contentId: String?,
    val contentType: String?,
    val position: Int?,
    val restrictionList: List<String>?,
) {
    /**
     * Null fields become the defaults from NullSafeDefaults, so every key is always present.
     */
    fun toMap() = with(NullSafeDefaults) {
        mapOf(
            "content_id" to contentId.orNA(),
            "content_type" to contentType.orNA(),
            "position" to position.orZero(),
            "restrictions_list" to restrictionList?.map { it }.orEmpty()
        )
    }
}
