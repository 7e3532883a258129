/*
 * Builds the Bitmovin objects needed for playback: the player config (license key, multi-view
 * tweaks, optional advertising), analytics that turn on only when an analytics key is given, a
 * player view without the built-in UI, and source, source-metadata and Widevine DRM configs. Each
 * method returns a new object and the class keeps no state, so calls can come in any order.
 * createPlayer is where createPlayerConfig and createAnalyticsConfig meet.
 */
package app.player.config

import android.content.Context
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.DefaultMetadata
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.analytics.AnalyticsPlayerConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.UiConfig

class PlayerConfigFactory {

    /**
     * The optional map becomes the HTTP headers of the Widevine license request, and null is
     * assigned as given.
     */
    fun createWidevineConfig(licenseUrl: String, request: Map<String,String>?): WidevineConfig {
        return WidevineConfig(licenseUrl).apply {
            httpHeaders = request
        }
    }

    /**
     * A null key gives Disabled, so no analytics objects are built. Any non-null key enables
     * analytics with that key and metadata whose custom user id is customerId, which may itself be
     * null.
     */
    fun createAnalyticsConfig(key: String?, customerId: String?) : AnalyticsPlayerConfig {
        return key?.let {
            AnalyticsPlayerConfig.Enabled(createAnalyticsSettings(key), createAnalyticsMetadata(customerId))

        } ?: AnalyticsPlayerConfig.Disabled
    }

    fun createAnalyticsSettings(key: String) : AnalyticsConfig = AnalyticsConfig(key)

    fun createAnalyticsMetadata(customerId: String?) : DefaultMetadata {
        // Every player gets the same fixed custom data text, whatever the customer.
        val customData = CustomData("APP Version: 1.21.0")
        return DefaultMetadata(customUserId = customerId, customData = customData)
    }

    fun createSourceMetadata(customId: String?, customerId: String?) : SourceMetadata =
        SourceMetadata(customId, customerId)

    fun createSourceConfig(url: String) : SourceConfig = SourceConfig.fromUrl(url)


    /**
     * Both branches share one tweaks config, and advertising is set only when a config is passed.
     */
    fun createPlayerConfig(licenseKey: String, advertisingConfig: AdvertisingConfig?): PlayerConfig {
        val tweaksConfig = createTweaksConfig()
        return advertisingConfig?.let {
            PlayerConfig(key = licenseKey, tweaksConfig = tweaksConfig, advertisingConfig = it)
        } ?: PlayerConfig(key = licenseKey, tweaksConfig = tweaksConfig)
    }

    fun createPlayer(context: Context, licenseKey: String, key: String?, customerId: String?, advertisingConfig: AdvertisingConfig?): Player =
        Player(context,
            createPlayerConfig(licenseKey, advertisingConfig),
            createAnalyticsConfig(key, customerId)
        )

    /**
     * UiConfig.Disabled makes the view show video without the built-in player UI.
     */
    fun createPlayerView(context: Context, player: Player) =
        PlayerView(context, player, PlayerViewConfig(uiConfig = UiConfig.Disabled))


    fun createTweaksConfig() = TweaksConfig(enableMultiView = true)
}
