package com.quanerex.android.user_blocker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jalmevex.ZalroLioResult
import com.quanerex.android.user_blocker.dtos.responses.ShieldResponse

/**
 * This is a view model for shield Blocker mode.
 */
class ShieldViewModel(private val repository: ZalroLioRepository) : DisposableViewModel() {
    private val _liveData = MutableLiveData<ZalroLioResult<ShieldResponse>>()

    /**
     * observe this data to get the results from the server on [loadShield] invocation.
     */
    val liveData: LiveData<ZalroLioResult<ShieldResponse>>
        get() {
            return _liveData
        }

    /**
     * Call this method to load the [flowId] of the shield to fetch from the server.
     */
    fun loadShield(flowId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is emitted first so observers can show progress before the request returns.
            _liveData.postValue(ZalroLioResult.Loading())
            // Whatever getShield returns, success or failure, is published unchanged.
            _liveData.postValue(repository.getShield(flowId))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the repository instance once this view model is cleared.
        repository.clearInstance()
    }
}
