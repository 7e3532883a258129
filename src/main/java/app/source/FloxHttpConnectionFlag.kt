/*
 * Reports readiness only when both the Flox Http Connection configuration and the Developer Mode
 * row exist and are enabled.
 */
package app.source

import app.devmode.DevModeConfigStore
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache

internal class FloxHttpConnectionFlag(
    private val developerModeCache: DeveloperModeCache,
    private val floxConfigCache: DevModeConfigStore,
) : Readiness {
    override fun isReady(): Boolean {
        val configuration = floxConfigCache.getOrCreateConfigurations()["Flox Http Connection"]
        val row = developerModeCache.getRows()["Developer Mode"]
        // A missing entry in either map counts as not ready, the same as a disabled one.
        return row != null && configuration != null && configuration.status && row.status
    }
}
