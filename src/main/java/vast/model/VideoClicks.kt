package vast.model

/**
 * A linear's VideoClicks: where a click goes and the URLs that record it.
 */
data class VideoClicks(
    val clickThrough: ClickThrough?,
    val clickTracking: List<ClickTracking>,
    val customClick: List<CustomClick>
)
