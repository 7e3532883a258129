/*
 * Limit and offset for paging; either may be null, and neither has a default.
 */
package carousel

data class Pagination(
    val limit: Int?,
    val offset: Int?,
)
