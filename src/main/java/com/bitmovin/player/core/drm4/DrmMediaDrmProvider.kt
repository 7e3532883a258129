/*
 * Supplies the ExoMediaDrm for a DRM scheme uuid. It asks the injected PlayerVideoUi to create a
 * FrameworkMediaDrm and applies settings from the DrmConfig through DrmConfigurator. If creation
 * fails, it reports a warning and falls back to a DummyExoMediaDrm.
 */
package com.bitmovin.player.core.drm4

import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import app.callback.UnaryFunction
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.PlayReadyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.diagnostics.InternalWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback
import java.util.UUID

internal class DrmMediaDrmProvider(
    private val warningCallback: WarningCallback,
    private val drmConfigurationErrorCallback: UnaryFunction<String>,
    private val drmConfig: DrmConfig,
    private val frameworkMediaDrmFactory: PlayerVideoUi
) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        return frameworkMediaDrmFactory.create(uuid)
            .onSuccess {
                it.also {
                    // Configuration follows the config's type, not the uuid. Widevine and Nagra
                    // get properties set, while PlayReady, or a config matching no branch, is
                    // passed through unchanged.
                    when (drmConfig) {
                        is WidevineConfig -> DrmConfigurator.configureWidevine(it, drmConfig, warningCallback)
                        is NagraConnectConfig -> DrmConfigurator.configureNagra(
                            it,
                            drmConfig,
                            drmConfigurationErrorCallback
                        )

                        is PlayReadyConfig -> {
                            /* No additional configuration required for PlayReady */
                        }
                    }
                }
            }
            .onFailure {
                // The creation error itself is not passed on, only the uuid. The caller receives a
                // DummyExoMediaDrm instead of an exception.
                warningCallback.onWarning(
                    InternalWarningCode.General,
                    "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid"
                )
            }
            .getOrElse { DummyExoMediaDrm() }
    }
}
