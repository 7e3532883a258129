/*
 * Builds the home screen's row list from the repository stream. The list is empty unless the row
 * named "Developer Mode" has status true. Otherwise it holds every known-feature row except that
 * switch row, sorted by featureOrder. The class also exposes LiveData for config snapshots and
 * events, and passes enable and removal calls straight to the repository.
 */
package com.quanerex.android.developer_mode.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.repository.DeveloperModeRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HomeDeveloperModeViewModel(
    private val developerModeRepository: DeveloperModeRepository
) : ViewModel() {

    val specialRows: StateFlow<List<DeveloperModeRow>> =
        developerModeRepository.rowsFlow.map { rows ->
            val developerRow = rows.find { it.name == "Developer Mode" }
            // A missing switch row, or a status other than true, yields an empty list.
            if (developerRow?.status == true) {
                rows.filter { row ->
                    // Rows of unknown features are updated in the repository and left out
                    val shouldExclude = if (!DeveloperModeRow.containsFeature(row.name)) {
                        // This call happens inside the map, so it repeats for each unknown row
                        // every time the stream emits.
                        developerModeRepository.updateRow(row)
                        true
                    } else {
                        // The switch row itself is always dropped from the visible list.
                        row.name == "Developer Mode"
                    }

                    !shouldExclude
                }.sortedWith(RowOrderComparator())
            } else {
                emptyList()
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            emptyList()
        )

    private val _rows = MutableLiveData<ViewState>()
    val rows: LiveData<ViewState> = _rows

    private val _events = MutableLiveData<HomeDeveloperModeState>()
    val events: LiveData<HomeDeveloperModeState> = _events

    fun setDeveloperModeEnabled(enabled: Boolean) {
        developerModeRepository.setEnabled(enabled)
    }

    fun refreshRows() {
        // Uses setValue, which LiveData requires to be called on the main thread.
        _rows.value = developerModeRepository.getConfig()
    }

    fun toggleRow(developerModeRow: DeveloperModeRow) {
        developerModeRepository.removeRow(developerModeRow)
    }

    fun hideRow(developerModeRow: DeveloperModeRow) {
        developerModeRepository.removeRow(developerModeRow)
    }

    fun removeRow(developerModeRow: DeveloperModeRow) {
        developerModeRepository.removeRow(developerModeRow)
    }

    class RowOrderComparator : Comparator<DeveloperModeRow> {
        override fun compare(o1: DeveloperModeRow, o2: DeveloperModeRow): Int {
            // Names missing from featureOrder get 100. For example, a row ranked 2 sorts before an
            // unknown row, and equal ranks keep their input order because sortedWith is stable.
            val order1 = DeveloperModeRow.featureOrder[o1.name] ?: 100
            val order2 = DeveloperModeRow.featureOrder[o2.name] ?: 100
            return compareValues(order1, order2)
        }
    }

    companion object
}
