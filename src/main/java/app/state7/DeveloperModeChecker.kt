/*
 * Reports developer mode as on only when the cache holds a "Developer Mode" row whose status is
 * true. A missing row counts as off.
 */
package app.state7

import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow

internal class DeveloperModeChecker(private val developerModeCache: DeveloperModeCache) : ToggleState {
    override fun isEnabled(): Boolean {
        val developerModeRow: DeveloperModeRow? = developerModeCache.getRows()["Developer Mode"]
        return developerModeRow?.status ?: false
    }
}
