/*
 * Device and session identifiers that ViewPortTrackBuilder copies into a viewport track's
 * metadata.
 */
package app.tracking2

data class DeviceInfo(
    val platform: String,
    val os: String,
    val dimensions: String,
    val deviceId: String,
    val melidataSessionId: String,
    val userId: String?,
    val siteId: String
)
