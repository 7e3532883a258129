/*
 * Bundles a nullable stream type, VAST and VMAP strings and two MediaTailor settings.
 */
package advertising2

data class AdvertisingParams(
    val streamType: String?,
    val vast: String?,
    val vmap: String?,
    val awsMediaTailorLive: AwsMediaTailorLiveParams?,
    val awsMediaTailorVod: AwsMediaTailorLiveParams?
)
