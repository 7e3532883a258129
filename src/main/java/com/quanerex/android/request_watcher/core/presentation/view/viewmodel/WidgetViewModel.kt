/*
 * Keeps a live count of stored requests and, while bound, copies every request from the bind flow
 * into the database. Construction marks the tracker running, starts the copy job and starts
 * counting. stopBindRequests clears that flag and cancels the job, while cancelBindJob and
 * rebindRequests stop and restart only the copying. Counts are read on flowDispatcher and written
 * to LiveData on mainDispatcher.
 */
package com.quanerex.android.request_watcher.core.presentation.view.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixDeleteUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixGetUseCase
import com.quanerex.android.request_watcher.core.domain.usecase.db.AlneRixInsertUseCase
import app.events4.EventDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usecase.BindRequestUseCase
import usecase.ServiceRunningUseCase

@Suppress("LongParameterList")
internal class WidgetViewModel(
    private val bindRequestUseCase: BindRequestUseCase<Unit, Flow<AlneRixModel>>,
    private val insertUserCase: AlneRixInsertUseCase,
    private val getUseCase: AlneRixGetUseCase,
    private val deleteUseCase: AlneRixDeleteUseCase,
    private val isServiceRunning: ServiceRunningUseCase,
    private val flowDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {
    private val countData: MutableLiveData<Int> = MutableLiveData(0)
    val requestCount: LiveData<Int> = countData
    /**
     * Holds only the most recent copy job; cancel and stop act on that one.
     */
    private var bindJob: Job? = null

    init {
        isServiceRunning.setRunning(true)
        bindJob = bindRequests()
        getCount()
    }

    private fun bindRequests() = viewModelScope.launch(flowDispatcher) {
        bindRequestUseCase.execute(Unit).collect { requestItem ->
            insertUserCase.insertRequest(requestItem)
        }
    }

    fun clearRequestItemList() {
        viewModelScope.launch(flowDispatcher) {
            deleteUseCase.deleteAllRequests()
        }
    }

    /**
     * Each call starts another collector, and each emitted list sets the count to its size: a list
     * of 3 requests sets requestCount to 3.
     */
    fun getCount() = viewModelScope.launch(flowDispatcher) {
        getUseCase.getRequests().collect { count ->
            withContext(mainDispatcher) { countData.value = count.size }
        }
    }

    /**
     * The running flag is cleared even when no job is held.
     */
    fun stopBindRequests() {
        isServiceRunning.setRunning(false)
        bindJob?.cancel()
    }

    fun cancelBindJob() {
        bindJob?.cancel()
    }

    fun rebindRequests() {
        bindJob = bindRequests()
    }

    /**
     * Sends the exit event with an empty bundle.
     */
    fun trackExit() {
        EventDispatcher.dispatch("request_watcher_exit", Bundle())
    }
}
