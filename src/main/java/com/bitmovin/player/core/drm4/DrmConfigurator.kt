/*
 * Sets vendor-specific properties on a FrameworkMediaDrm: a Widevine security level or a Nagra
 * operator vault. Each public entry point delegates to a private helper that catches any exception
 * from the property setter, so a rejected property never aborts DRM setup. Widevine failures
 * become warnings, while Nagra failures go to the caller's error callback.
 */
package com.bitmovin.player.core.drm4

import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import app.callback.UnaryFunction
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.diagnostics.InternalWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback

/**
 * Provides configuration helpers for DRM-related [android.media.MediaDrm] instances.
 */
internal object DrmConfigurator {
    fun configureNagra(
        mediaDrm: FrameworkMediaDrm,
        nagraConfig: NagraConnectConfig,
        drmConfigurationErrorCallback: UnaryFunction<String>
    ) {
        applyNagraOperatorVault(mediaDrm, nagraConfig, drmConfigurationErrorCallback)
    }

    fun configureWidevine(
        mediaDrm: FrameworkMediaDrm,
        widevineConfig: WidevineConfig,
        warningCallback: WarningCallback
    ) {
        applySecurityLevel(mediaDrm, widevineConfig, warningCallback)
    }

    private fun applySecurityLevel(
        mediaDrm: FrameworkMediaDrm,
        widevineConfig: WidevineConfig,
        warningCallback: WarningCallback
    ) {
        // With no preferred level configured, no property is written and the DRM's current level
        // is left as it is.
        val securityLevel = widevineConfig.preferredSecurityLevel ?: return

        try {
            mediaDrm.setPropertyString(PROPERTY_SECURITY_LEVEL, securityLevel)
        } catch (exception: Exception) {
            // Setup continues after a failed write; only a warning naming the requested level is
            // reported.
            warningCallback.onWarning(
                InternalWarningCode.DrmSecurityLevelEnforcementFailed,
                "It was not possible to set the DRM security level: $securityLevel"
            )
        }
    }

    private fun applyNagraOperatorVault(
        mediaDrm: FrameworkMediaDrm,
        nagraConfig: NagraConnectConfig,
        drmConfigurationErrorCallback: UnaryFunction<String>
    ) {
        try {
            // The vault string is passed as its UTF-8 bytes.
            mediaDrm.setPropertyByteArray(
                PROPERTY_OP_VAULT,
                nagraConfig.operatorVault.toByteArray(Charsets.UTF_8)
            )
        } catch (exception: Exception) {
            // The message names the property key but not the vault value or the caught exception.
            drmConfigurationErrorCallback("Failed to configure `$PROPERTY_OP_VAULT`.")
        }
    }

    private const val PROPERTY_SECURITY_LEVEL = "securityLevel"
    private const val PROPERTY_OP_VAULT = "nagraOpVault"
}
