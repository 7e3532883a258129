/*
 * Exposes the repository's deeplink history to the UI as a StateFlow and passes add, remove and
 * clear straight to the repository. The UI sees the results only through the repository's
 * deeplinks flow, since none of these calls returns anything.
 */
package app.deeplink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.model.DeeplinkData
import com.quanerex.android.developer_mode.data.repository.deeplinks.DeeplinkDispatcherRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class DeeplinkViewModel(private val repository: DeeplinkDispatcherRepository) : ViewModel() {
    /**
     * Starts as an empty list. Collection of the repository flow stops 5 seconds after the last
     * subscriber leaves, so a short gap between subscribers keeps the upstream running.
     */
    val uiState: StateFlow<List<DeeplinkData>> = repository.deeplinks.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = listOf()
    )

    fun removeFromHistory(deeplink: DeeplinkData) {
        repository.removeDeeplink(deeplink)
    }

    fun addToHistory(deeplink: DeeplinkData) {
        repository.saveDeeplink(deeplink)
    }

    fun clearDeeplink() {
        repository.clearHistory()
    }
}
