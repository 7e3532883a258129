/*
 * Builds configured Player instances. createPlayer resolves a license key and checks whether cast
 * and IMA are available. It then derives an ExoPlayerConfig from the PlayerConfig, picks the
 * matching dependency component, and links the resulting player back to that component. The
 * companion also holds helpers for reading the license key from manifest metadata, listing the
 * track types to disable in the background, and casting playlist sources to InternalSource.
 */
package com.bitmovin.player.core.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.media3.common.C
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.casting.BitmovinCastManager
import com.bitmovin.player.core.codec2.createSorter
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig
import com.bitmovin.player.core.ima.ImaAvailabilityCheck
import com.bitmovin.player.core.injection.AdvertisingPlayerComponent
import com.bitmovin.player.core.injection.BasePlayerComponent
import com.bitmovin.player.core.injection.CastImaPlayerComponent
import com.bitmovin.player.core.injection.CastPlayerComponent
import com.bitmovin.player.core.injection.ImaPlayerComponent
import com.bitmovin.player.core.injection.PlayerComponent
import com.bitmovin.player.core.playback.InternalSource
import com.bitmovin.player.core.playback.LicenseKeyHolder

internal abstract class PlayerFactory {
    companion object {

        /**
         * Any failure (package lookup, missing metadata bundle, absent key) is caught by
         * runCatching and becomes null.
         */
        fun Context.getLicenseKeyFromManifest(): String? {
            return runCatching {
                val applicationInfo: ApplicationInfo =
                    if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.getApplicationInfo(
                            applicationContext.packageName,
                            PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                        )
                    } else {
                        packageManager.getApplicationInfo(
                            applicationContext.packageName, PackageManager.GET_META_DATA
                        )
                    }
                val metadata = applicationInfo.metaData
                metadata?.getString("BITMOVIN_PLAYER_LICENSE_KEY")
            }.getOrNull()
        }

        fun createPlayer(
            context: Context,
            playerConfig: PlayerConfig,
            isAdvertising: Boolean = false
        ): Player {
            val applicationContext = context.applicationContext
            // Resolved before any component is built, so a missing key aborts creation early with
            // LicenseKeyMissingException.
            val licenseKey = resolveLicenseKey(applicationContext, playerConfig, isAdvertising)
            val licenseKeyHolder = LicenseKeyHolder(licenseKey)
            // Cast counts only when the cast manager is initialized and the config enables it.
            val isCastEnabled =
                BitmovinCastManager.isInitialized() && playerConfig.remoteControlConfig.isCastEnabled
            val hasIma = ImaAvailabilityCheck.isImaAvailable()
            // Without a decoder priority provider, the fallback sorter ignores its first argument
            // and returns the codec list unchanged.
            val codecSorter =
                playerConfig.playbackConfig.decoderConfig.decoderPriorityProvider?.createSorter(isAdvertising)
                    ?: { _, codec -> codec }

            val exoPlayerConfig = ExoPlayerConfig(
                playerConfig.tweaksConfig.devicesThatRequireSurfaceWorkaround,
                playerConfig.playbackConfig.handleAudioFocus,
                playerConfig.playbackConfig.handleAudioBecomingNoisy,
                playerConfig.tweaksConfig.forceReuseVideoCodecReasons,
                playerConfig.tweaksConfig.releasePlayerTimeout,
                playerConfig.tweaksConfig.detachSurfaceTimeout,
                codecSorter,
                playerConfig.tweaksConfig.attemptVideoFreezeRecovery,
                playerConfig.tweaksConfig.parseSubtitlesDuringExtraction,
                playerConfig.tweaksConfig.limitQualityOnDrmError
            )

            // Pick the component variant matching advertising, cast and IMA availability
            val playerComponent: PlayerComponent =
                when {
                    // Advertising wins regardless of cast or IMA. Otherwise the branches cover all
                    // four cast/IMA combinations; for example, cast enabled with IMA present falls
                    // through to CastImaPlayerComponent.
                    isAdvertising -> AdvertisingPlayerComponent.factory()
                        .create(applicationContext, playerConfig, licenseKeyHolder, exoPlayerConfig)

                    !isCastEnabled && !hasIma ->
                        BasePlayerComponent.factory()
                            .create(applicationContext, playerConfig, licenseKeyHolder, exoPlayerConfig)

                    isCastEnabled && !hasIma ->
                        CastPlayerComponent.factory()
                            .create(applicationContext, playerConfig, licenseKeyHolder, exoPlayerConfig)

                    !isCastEnabled && hasIma ->
                        ImaPlayerComponent.factory()
                            .create(applicationContext, playerConfig, licenseKeyHolder, exoPlayerConfig)

                    else ->
                        CastImaPlayerComponent.factory()
                            .create(applicationContext, playerConfig, licenseKeyHolder, exoPlayerConfig)
                }

            // Every component variant must expose a DefaultPlayer, or the cast throws. The player
            // then receives a back-reference to its component.
            val player = playerComponent.player as DefaultPlayer
            player.setPlayerComponent(playerComponent)
            return player
        }

        private fun resolveLicenseKey(
            context: Context,
            playerConfig: PlayerConfig,
            isAdvertising: Boolean
        ): String {
            // Advertising players use a fixed key and never look one up. Otherwise the config key
            // is tried first, then the manifest, and creation fails if neither is present.
            return if (isAdvertising) {
                "advertising"
            } else {
                playerConfig.key
                    ?: context.getLicenseKeyFromManifest()
                    ?: throw LicenseKeyMissingException()
            }
        }

        fun getTrackTypesDisabledInBackground(config: TweaksConfig): Set<@C.TrackType Int> =
            buildTrackTypesDisabledInBackground(config)

        /**
         * With both flags set the result is {AUDIO, VIDEO}; with neither set it is an empty set.
         */
        private fun buildTrackTypesDisabledInBackground(config: TweaksConfig): Set<@C.TrackType Int> = buildSet {
            if (config.disableAudioTracksWhileInBackground) add(C.TRACK_TYPE_AUDIO)
            if (config.disableVideoTracksWhileInBackground) add(C.TRACK_TYPE_VIDEO)
        }

        fun PlaylistConfig.toInternalSources(): List<InternalSource> {
            // Every source must be an InternalSource, or the cast throws ClassCastException.
            return sources.map { it as InternalSource }
        }
    }
}
