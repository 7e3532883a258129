/*
 * Immutable value with required width and height, many optional size and id attributes, lists of
 * tracking events and static resources, and an optional click-through.
 */
package vast.model

data class CompanionAd(
    val width: Int,
    val height: Int,
    val id: String?,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val apiFramework: String?,
    val adSlotId: String?,
    val pxratio: Int?,
    val trackingEvents: List<TrackingEvent2>,
    val staticResources: List<StaticResource>,
    val companionClickThrough: CompanionAdClickTrough?
)
