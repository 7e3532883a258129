/*
 * Turns the repository's shared row stream into a per-category StateFlow for a feature screen. It
 * also forwards removals to the repository, whose stream then re-emits to every collector.
 */
package com.quanerex.android.developer_mode.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FeatureDeveloperModeViewModel(private val developerModeRepository: DeveloperModeRepository) :
    ViewModel() {

    /**
     * Each call builds a new StateFlow, so callers should keep the result rather than call again
     * per recomposition. A null category matches only rows whose category is null. The flow starts
     * as an empty list and collects upstream only while it has subscribers.
     */
    fun getRowFeatureByCategory(feature: CategoryFeature?): StateFlow<List<DeveloperModeRow>> =
        developerModeRepository.rowsFlow.map { rows ->
            rows.filter { row -> row.category == feature }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            emptyList()
        )

    fun removeRow(developerModeRow: DeveloperModeRow) {
        developerModeRepository.removeRow(developerModeRow)
    }
}
