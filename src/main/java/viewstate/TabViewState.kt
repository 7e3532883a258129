package viewstate

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel

/**
 * What the request watcher's tabs show (written from its callers: SharedWatcherViewmodel publishes
 * it, TabBaseFragment draws it): loading, idle (nothing to draw, as after a failed read), or the
 * recorded requests and tracking events that match the search.
 */
sealed class TabViewState {
    object Loading : TabViewState()
    object Idle : TabViewState()
    data class Loaded(
        val models: List<AlneRixModel>,
        val trackingModels: List<AlneRixTrackingModel>
    ) : TabViewState()
}
