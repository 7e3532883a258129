/*
 * Case-insensitive substring search over a tracking record's URL, falling back to its path.
 */
package alnerix.mapping

import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel

internal fun AlneRixTrackingModel.matchesQuery(query: String): Boolean {
    return this.url.contains(query, ignoreCase = true) || this.getPath().contains(
        query,
        ignoreCase = true
    )
}
