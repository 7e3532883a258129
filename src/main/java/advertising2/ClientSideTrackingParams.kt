/*
 * Holds a nullable CDN prefix, HLS and DASH session-init URLs and an untyped payload map.
 */
package advertising2

data class ClientSideTrackingParams(
    val cdnPrefixURL: String?,
    val hlsSessionInitURL: String?,
    val dashSessionInitURL: String?,
    val bodyPayload: Map<*, *>?
)
