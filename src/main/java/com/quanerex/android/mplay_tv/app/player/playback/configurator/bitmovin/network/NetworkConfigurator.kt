/*
 * Builds a Bitmovin NetworkConfig and installs its request and response preprocess callbacks
 * through extension functions, taking them from the optional factory and manifest preprocessor.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.bitmovin.network

import com.bitmovin.player.api.network.NetworkConfig

class NetworkConfigurator(
    private val factory: PreprocessHttpRequestFactory?,
    private val manifestProcessor: DashManifestPreprocessor?
) {
    fun createDefaultNetworkConfig() = NetworkConfig()

    fun NetworkConfig.attachPreprocessCallback() {
        // A null factory sets the callback to null, which clears any earlier one.
        preprocessHttpRequestCallback = factory?.createPreprocessHttpRequestCallback()
    }

    fun NetworkConfig.attachManifestResponseCallback(
        clientSideTrackingAd: String,
        onManifestProcessed: (Long, String) -> Unit,
    ) {
        // Likewise, a null manifestProcessor leaves no response callback.
        preprocessHttpResponseCallback =
            manifestProcessor?.createPreprocessCallback(clientSideTrackingAd, onManifestProcessed)
    }
}
