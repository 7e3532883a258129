/*
 * Gson-serialized record of one carousel card: positions as strings, a Long start time, and
 * nullable content, carousel and filter details. All properties are private, so outside code
 * cannot read them directly.
 */
package app.viewport

import carousel.CarouselFilters
import com.google.gson.annotations.SerializedName

data class ViewPortCard(
    @SerializedName("carousel_position")
    private val carouselPosition: String,
    @SerializedName("card_position")
    private val cardPosition: String,
    @SerializedName("content_id")
    private val contentId: String?,
    @SerializedName("carousel_name")
    private val carouselName: String?,
    @SerializedName("start_time")
    private val startTime: Long,
    @SerializedName("content_type")
    private val contentType: String?,
    @SerializedName("content_id_pivot")
    private val contentIdPivot: String?,
    @SerializedName("carousel_dimensions")
    private val carouselDimensions: List<CarouselFilters>?
)
