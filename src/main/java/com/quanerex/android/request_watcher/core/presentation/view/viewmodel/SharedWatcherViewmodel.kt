/*
 * Keeps the latest requests and tracking records from AlneRixGetUseCase in a deque and publishes
 * them as a UiState through LiveData, filtered by a text query. Construction starts collecting the
 * use case's flow, and each emission refills the deque on the main dispatcher and triggers a
 * refilter. A refilter splits the deque by model type, filters both lists on the default
 * dispatcher, and posts a Loaded state back on main. setQuery and clearQuery change the query and
 * rerun the same refilter, which cancels any filter still running.
 */
package com.quanerex.android.request_watcher.core.presentation.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixGetUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import alnerix.mapping.matchesQuery
import viewstate.TabViewState as UiState

class SharedWatcherViewmodel internal constructor(
    private val getUseCase: AlneRixGetUseCase,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcherDefault: CoroutineDispatcher = Dispatchers.Default,
    private val dispatcherMain: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * A AlneRixModel default so filter is never null before a caller assigns one.
     */
    internal var filter: AlneRixBaseModel = AlneRixModel()
    private var query: String = ""

    private val items = ArrayDeque<AlneRixBaseModel>()
    private var filterJob: Job? = null

    /**
     * Stays Loading until the first emission has been filtered; if the request flow fails, it
     * becomes Idle instead of Loaded.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateLiveData = uiState.asLiveData()

    private val queryInput = MutableLiveData("")
    val queryLiveData: LiveData<String> = queryInput

    init {
        bindRequests()
    }

    /**
     * Sets Loading, then replaces the deque contents with each list the use case emits. Clearing
     * and refilling happen together on the main dispatcher, so updateFilteredList always sees a
     * complete list.
     */
    fun bindRequests() = viewModelScope.launch(dispatcherIO) {

        uiState.value = UiState.Loading

        getUseCase.getAllRequests()
            .catch { uiState.value = UiState.Idle }
            .collect { newItems ->
                withContext(dispatcherMain) {
                    this@SharedWatcherViewmodel.items.clear()
                    this@SharedWatcherViewmodel.items.addAll(newItems)
                    updateFilteredList()
                }
            }
    }

    /**
     * Items that are neither AlneRixModel nor AlneRixTrackingModel are dropped, and each returned
     * list keeps the deque's order.
     */
    private fun splitItems(): Pair<List<AlneRixModel>, List<AlneRixTrackingModel>> {
        val snapshotItems = items.toList()
        val filteredRequests = snapshotItems.filterIsInstance<AlneRixModel>()
        val trackingItems = snapshotItems.filterIsInstance<AlneRixTrackingModel>()
        return filteredRequests to trackingItems
    }
    internal fun setQuery(query: String) {
        this.query = query
        updateFilteredList()
    }
    private fun updateFilteredList() {
        // splitItems copies items into a new list on the calling thread first, so filtering on the
        // default dispatcher never iterates the deque while the main thread clears and refills it.
        val (requestSnapshot, trackingSnapshot) = splitItems()
        filterJob?.cancel()
        filterJob = viewModelScope.launch(dispatcherDefault) {
            var filteredRequestList = requestSnapshot
            var filteredTrackingList = trackingSnapshot
            // A blank query such as "  " skips filtering, so both full snapshots are published
            // unchanged.
            if (query.isNotBlank()) {
                filteredRequestList = filteredRequestList.filter { it.matchesQuery(query) }
                filteredTrackingList = filteredTrackingList.filter { it.matchesQuery(query) }
            }

            // The state is published on the main dispatcher, and each call cancels the previous
            // coroutine, so only the latest call sets the state.
            withContext(dispatcherMain) {
                uiState.value = UiState.Loaded(models = filteredRequestList, trackingModels = filteredTrackingList)
            }

        }

    }

    /**
     * Empties the query and refilters, which republishes every request and tracking item.
     */
    fun clearQuery(){
        query = ""
        updateFilteredList()
    }

}
