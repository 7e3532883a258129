/*
 * Holds an optional restriction list and start time; both default to null, so an empty instance is
 * valid.
 */
package carousel

data class CarouselRawData(
    val restrictionList: List<*>? = null,
    val startTime: Long? = null
)
