package vast.model

/**
 * ViewableImpression URLs: sent when the ad was viewable, not viewable, or could not be measured.
 */
data class ViewableImpression(
    val id: String?,
    val viewable: List<String>,
    val notViewable: List<String>,
    val viewUndetermined: List<String>
)
