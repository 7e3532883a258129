package com.quanerex.android.portable_widget.ui.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quanerex.android.portable_widget.data.repositories.WidgetRepository
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import constants.WidgetOrigin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import selvovia.internal.SelvoViaResult

/**
 * The widget screen's state: the stored widget first, then the service's answer (kept for the next
 * start), the toggle row's expanded state, and the unlink requests.
 */
class SelvoViaMainViewModel(private val repository: WidgetRepository) : ViewModel() {

    private val widgetState = MutableLiveData<SelvoViaResult>()
    private val toggleState = MutableLiveData<Boolean>()
    private val requests = mutableListOf<Job>()

    /** The trigger and row id the next request names; (open, null) until the screen tells. */
    private var origin: Pair<String?, String?> = Pair(WidgetOrigin.OPEN, null)
    private var isDefaultScreen: Boolean = true

    fun widgetState(): LiveData<SelvoViaResult> = widgetState

    fun toggleState(): LiveData<Boolean> = toggleState

    fun fetchWidget() {
        widgetState.value = repository.getWidgetData()?.let { SelvoViaResult.Success(it) } ?: SelvoViaResult.Empty()
        requests += viewModelScope.launch {
            val result = repository.getRemoteWidgetData(
                repository.getWidgetKey(),
                origin.first ?: WidgetOrigin.OPEN,
                origin.second,
                !isDefaultScreen
            )
            if (result is SelvoViaResult.Success) {
                repository.saveWidgetData(result.data as? WidgetResponse)
            }
            widgetState.value = result
        }
    }

    fun onToggleStateChanged(pendingAction: Pair<String?, String?>, isDefaultScreen: Boolean) {
        origin = pendingAction
        this.isDefaultScreen = isDefaultScreen
    }

    fun setExpanded(expanded: Boolean) {
        if (toggleState.value != expanded) {
            toggleState.value = expanded
        }
    }

    /** The render type the widget's view track names. */
    fun trackingData(): String? = toggleState.value?.let { if (it) "expanded" else "collapsed" }

    /** Sends the unlink, tried up to [retries] times while it fails. */
    fun unlink(context: Context, pendingAction: Pair<String?, String?>, unlinkPost: UnlinkPost, retries: Int) {
        requests += viewModelScope.launch {
            var attempt = 0
            do {
                val result = repository.postAccountUnlinked(
                    repository.getWidgetKey(), pendingAction.first, pendingAction.second, unlinkPost
                )
                attempt++
            } while (result is SelvoViaResult.Failure && attempt < retries)
        }
    }

    /** Keeps the stored widget in step with the rows the screen now shows. */
    fun updateCache(menu: List<Menu>) {
        repository.getWidgetData()?.let { repository.saveWidgetData(it.copy(menu = menu)) }
    }

    fun cancelRequests() {
        requests.forEach { it.cancel() }
        requests.clear()
    }
}

class SelvoViaMainViewModelFactory(private val repository: WidgetRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SelvoViaMainViewModel(repository) as T
}
