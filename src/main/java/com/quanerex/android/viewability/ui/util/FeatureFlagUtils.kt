/*
 * Decides whether viewability tracking and WebView validation are on by reading flags through
 * FeatureFlagChecker. configure() must run first: its namespace picks both the flag key and
 * whether the flag is read on each call or read once in the background and cached.
 */
package com.quanerex.android.viewability.ui.util

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object FeatureFlagUtils {

    private var nameSpace = NameSpace.MercadoLibre

    // Flag value for MercadoPago, loaded asynchronously by configure()
    private var flagEnabled = false

    fun configure(nameSpace: NameSpace, coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        this.nameSpace = nameSpace
        if (nameSpace == NameSpace.MercadoPago) {
            CoroutineScope(coroutineDispatcher).launch {
                // Until this coroutine finishes, isViewabilityActive() still returns the earlier
                // value, which is false on first use.
                flagEnabled = isFlagEnabled(flagKey(nameSpace))
            }
        }
    }

    private fun flagKey(nameSpace: NameSpace) = if (NameSpace.MercadoPago == nameSpace) {
        "VIEWABILITY_IS_ACTIVE_TRACE"
    } else {
        "VIEWABILITY_IS_ACTIVE_TRACE_ML"
    }

    /**
     * The default namespace reads its flag again on every call.
     */
    fun isViewabilityActive(): Boolean = if (nameSpace == NameSpace.MercadoLibre) {
        isFlagEnabled(flagKey(nameSpace))
    } else {
        flagEnabled
    }

    fun isWebViewValidationEnabled(): Boolean {
        return isFlagEnabled("is_validate_webview_installed_enabled")
    }

    fun isFlagEnabled(key: String, defaultValue: Boolean = false) =
        FeatureFlagChecker.isFeatureEnabledSync(key, false)
}
