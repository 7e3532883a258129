package feed

import app.util2.NullSafeDefaults

data class FeedContent(
    val type: String?,
    val name: String?,
    val position: Int?,
    val carouselContentList: List<Map<*, *>>?,
    val contentPivotId: String?,
) {
    /**
     * Every key is always present; nulls are replaced with the defaults from NullSafeDefaults.
     */
    fun toMap() = with(NullSafeDefaults) {
        mapOf(
            "type" to type.orNA(),
            "name" to name.orNA(),
            "position" to position.orZero(),
            "carousel_content_list" to carouselContentList?.map { it }.orEmpty(),
            "content_id_pivot" to contentPivotId.orNA(),
        )
    }
}
