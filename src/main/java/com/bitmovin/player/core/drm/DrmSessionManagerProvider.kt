/*
 * Chooses the DrmSessionManager for a PlayerSource from its DrmConfig. No config yields
 * DRM_UNSUPPORTED, a config that keeps sessions alive is served from or stored in
 * DrmSessionManagerCache, and any other config gets a freshly built manager. Building picks a
 * media DRM callback by config type, then configures a KeyRenewalDrmSessionManager with the
 * config's UUID, a DrmMediaDrmProvider, clear-content and multi-session settings, and an offline
 * license id when the source has an offline config. Warnings and configuration errors raised
 * during building go out as SourceEvents on the source's own emitter, while info messages use the
 * player-level emitter.
 */
package com.bitmovin.player.core.drm

import android.content.Context

import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.PlayReadyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.core.R
import com.bitmovin.player.core.cache.DownloadEventListeners
import com.bitmovin.player.core.datasource.RequestTrackingDataSource
import com.bitmovin.player.core.diagnostics.InternalWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback
import com.bitmovin.player.core.diagnostics.toSourceWarningCode
import com.bitmovin.player.core.drm3.DrmHelper
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.drm4.ClearKeyCallback
import com.bitmovin.player.core.drm4.DrmMediaDrmProvider
import com.bitmovin.player.core.mediadrm.FrameworkMediaDrmFactory
import com.bitmovin.player.core.drm4.KeyRenewalDrmSessionManager
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.PlayerSource

@UnstableApi
internal class DrmSessionManagerProvider(
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val context: Context,
    private val configService: ConfigService,
    private val eventEmitter: EventEmitter,
    private val frameworkMediaDrmFactory: FrameworkMediaDrmFactory,
) : DrmSessionManagerFactory {

    override fun getDrmSessionManager(source: PlayerSource): DrmSessionManager {
        val drmConfig = source.config.drmConfig
        // Null when the source has no DRM config, which sends the when below to its else branch.
        val keepsDrmSessionAlive = drmConfig?.shouldKeepDrmSessionsAlive()

        return when (keepsDrmSessionAlive) {
            true -> {
                // The !! cannot fail because a true result implies drmConfig was non-null.
                val drmSessionManager = drmSessionManagerCache.getSessionManager(drmConfig!!)
                eventEmitter.emit(
                    PlayerEvent.Info(
                        if (drmSessionManager != null) {
                            "Reusing DRM session."
                        } else {
                            "No DRM session to reuse, creating new one."
                        },
                    ),
                )
                // On a cache miss the new manager is wrapped so its sessions can be released
                // later, and putSessionManager prepares it before it is returned. On a hit the
                // cached manager is returned as is.
                drmSessionManager ?: TrackingDrmSessionManager(buildSessionManager(source))
                    .also { drmSessionManager ->
                        drmSessionManagerCache.putSessionManager(drmConfig, drmSessionManager)
                    }
            }
            // Neither cached nor wrapped, so each call builds a new manager that this class does
            // not keep.
            false -> buildSessionManager(source)
            else -> DrmSessionManager.DRM_UNSUPPORTED
        }
    }

    private fun buildSessionManager(source: PlayerSource): DefaultDrmSessionManager {
        val drmConfig = source.config.drmConfig
        // Only offline source configs carry a stored license id; for any other config drmId is
        // null and the offline playback mode below is skipped.
        val drmId = (source.config as? OfflineSourceConfig)?.drmId

        return createDrmSessionManager(
            drmConfig,
            drmId,
            DownloadEventListeners.downloadEventListener(source.eventEmitter),
            { code, message -> emitWarning(source, code, message) },
            { message -> source.eventEmitter.emit(SourceEvent.Error(SourceErrorCode.DrmConfigurationFailed, message)) },
        )
    }

    @Suppress("LongMethod")
    private fun createDrmSessionManager(
        drmConfiguration: DrmConfig?,
        drmId: ByteArray?,
        downloadEventListener: RequestTrackingDataSource.RequestFinishedListener,
        warningCallback: WarningCallback,
        errorCallback: (String) -> Unit,
    ): DefaultDrmSessionManager {
        // ClearKey uses its own callback, while Widevine, Nagra Connect and PlayReady use a
        // request callback built by DrmHelper with a user agent derived from the app name. Any
        // other config, including null, throws UnsupportedDrmException before the builder is
        // touched.
        val mediaDrmCallback = when (drmConfiguration) {
            is ClearKeyConfig -> ClearKeyCallback(drmConfiguration)
            is WidevineConfig, is NagraConnectConfig, is PlayReadyConfig -> {
                val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))

                DrmHelper.createDrmRequest(
                    drmConfiguration,
                    userAgent,
                    downloadEventListener,
                    configService.getConfig(),
                    warningCallback,
                )
            }
            else -> throw UnsupportedDrmException(1)
        }

        // The !! on the UUID cannot fail here, because a null config already threw in the when
        // above. Key renewal retry follows the tweaks config.
        return KeyRenewalDrmSessionManager.Builder()
            .setAllowKeyRenewalRequestRetry(configService.getConfig().tweaksConfig.enableDrmLicenseRenewRetry)
            .setUuidAndExoMediaDrmProvider(
                drmConfiguration!!.uuid,
                DrmMediaDrmProvider(
                    warningCallback,
                    errorCallback,
                    drmConfiguration,
                    frameworkMediaDrmFactory,
                ),
            ).apply {
                configService.getConfig().tweaksConfig.apply {
                    // Either tweak turns on DRM sessions for clear video and audio tracks; when
                    // both are false, the builder default is kept.
                    if (useDrmSessionForClearPeriods || useDrmSessionForClearSources) {
                        setUseDrmSessionsForClearContent(
                            C.TRACK_TYPE_VIDEO,
                            C.TRACK_TYPE_AUDIO,
                        )
                    }
                }
            }
            .setMultiSession(true)
            .build(mediaDrmCallback)
            .apply {
                // With an offline license id, the manager is switched to playback mode using that
                // stored key, and an info event reports it.
                drmId?.let {
                    setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it)
                    eventEmitter.emit(
                        PlayerEvent.Info("Using offline license key for playback."),
                    )
                }
            }
    }

    private fun emitWarning(
        source: PlayerSource,
        code: InternalWarningCode,
        message: String,
    ) {
        // Maps the internal warning code to its public source warning code before emitting.
        source.eventEmitter.emit(SourceEvent.Warning(code.toSourceWarningCode(), message))
    }
}
