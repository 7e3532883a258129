/*
 * Holds a strategy, a client-side URL and optional client- and server-side tracking settings.
 */
package advertising2

data class AwsMediaTailorLiveParams(
    val strategy: String?,
    val clientSideUrl: String?,
    val clientSideTracking: ClientSideTrackingParams?,
    val serverSideTracking: ServerSideTrackingParams?
)
