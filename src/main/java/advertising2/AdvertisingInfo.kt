/*
 * Groups a content URL and two client-side ad strings, all nullable.
 */
package advertising2

data class AdvertisingInfo(
    val contentUrl: String? = null,
    val clientSideAd: String? = null,
    val clientSideTrackingAd: String? = null
)
