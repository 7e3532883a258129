/*
 * Wraps PlayerConfigFactory to build a Bitmovin Player, its PlayerView, and the SourceConfig and
 * SourceMetadata used for playback. createPlayerView checks the license key and then builds the
 * player through createPlayer, which applies fixed playback settings once the player exists.
 * createSourceConfig picks one URL through createSourceConfigFromUrl. It attaches Widevine DRM
 * only when both the license URL and the headers are present.
 */
package app.ads2

import app.ads.model.AnalyticsConfig
import com.bitmovin.analytics.api.SourceMetadata
import app.player.config.PlayerConfigFactory
import android.content.Context
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.source.SourceConfig

class PlayerFactory {
    private var playerFactory: PlayerConfigFactory = PlayerConfigFactory()

    /**
     * Returns null unless both the URL and the headers are non-null; an empty header map still
     * counts as present.
     */
    fun createWidevineConfig(drmLicenseUrl: String?, drmLicenseHeaders: Map<String, String>?) =
        if (drmLicenseUrl != null && drmLicenseHeaders != null) {
            playerFactory.createWidevineConfig(drmLicenseUrl, drmLicenseHeaders)
        } else {
            null
        }

    fun createPlayer(
        context: Context,
        licenseKey: String,
        analyticsConfig: AnalyticsConfig?,
        advertisingConfig: AdvertisingConfig?
    ): Player =
        playerFactory.createPlayer(
            context = context,
            licenseKey = licenseKey,
            key = analyticsConfig?.analyticsKey,
            customerId = analyticsConfig?.userId,
            advertisingConfig = advertisingConfig
        ).also { player ->
            player.config.playbackConfig.isAutoplayEnabled = false
            // These overrides are written into the config of the player that was just created, so
            // the returned Player already has autoplay off and these startup values set.
            player.config.bufferConfig.startupThreshold = 0.5
            player.config.adaptationConfig.initialBandwidthEstimateOverride = 4000000L
        }

    fun createPlayerView(
        context: Context,
        licenseKey: String?,
        analyticsConfig: AnalyticsConfig?,
        advertisingConfig: AdvertisingConfig?
    ): PlayerView {

        // A null license key fails here with IllegalArgumentException, before any player is
        // created.
        val key = licenseKey ?: throw IllegalArgumentException("Cannot build player, license Key is null")

        return playerFactory.createPlayerView(
            context = context,
            player = createPlayer(
                context = context,
                licenseKey = key,
                analyticsConfig = analyticsConfig,
                advertisingConfig = advertisingConfig
            )
        )
    }

    fun createSourceConfig(
        sourceHttpUrl: String?,
        sourceHlsUrl: String?,
        drmLicenseUrl: String?,
        drmLicenseHeaders: Map<String, String>?
    ): SourceConfig =
        createSourceConfigFromUrl(sourceHlsUrl, sourceHttpUrl).apply {
            // When the DRM inputs are incomplete, drmConfig is left as createSourceConfigFromUrl
            // returned it.
            createWidevineConfig(drmLicenseUrl, drmLicenseHeaders)?.let { config ->
                drmConfig = config
            }
        }

    fun createSourceAds(title: String?, description: String?): SourceMetadata {
        return playerFactory.createSourceMetadata(title, description)
    }

    /**
     * The HTTP URL wins when both are given, so an HTTP and an HLS URL together produce a config
     * for the HTTP one; it throws only when both are null.
     */
    fun createSourceConfigFromUrl(sourceHlsUrl: String?, sourceHttpUrl: String?): SourceConfig =
        playerFactory.createSourceConfig(sourceHttpUrl ?: sourceHlsUrl ?: throw IllegalArgumentException("Cannot create build, source url is null"))

    companion object
}
