/*
 * Pairs nullable HLS and DASH URLs used for server-side tracking.
 */
package advertising2

data class ServerSideTrackingParams(
    val hlsURL: String?,
    val dashURL: String?
)
