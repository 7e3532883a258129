package com.quanerex.android.user_blocker.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quanerex.android.user_blocker.data.repositories.ZalroLioRepository
import com.quanerex.android.user_blocker.dtos.responses.RedirectResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jalmevex.ZalroLioResult

/**
 * This is a view model for redirect Blocker mode.
 */
class RedirectViewModel(private val repository: ZalroLioRepository) : DisposableViewModel() {
    private val _liveData = MutableLiveData<ZalroLioResult<RedirectResponse>>()

    /**
     * observe this data to get the results from the server on [loadRemoteRedirect] invocation.
     */
    val liveData: LiveData<ZalroLioResult<RedirectResponse>>
        get() {
            return _liveData
        }

    /**
     * Call this method to fetch the deeplink from the server.
     */
    fun loadRemoteRedirect() {
        viewModelScope.launch(Dispatchers.IO) {
            _liveData.postValue(ZalroLioResult.Loading())
            // The deeplink is stored only for a successful response that asks to save state, and
            // before the result is published, so observers that react to it can already read the
            // stored deeplink.
            val result = repository.getRemoteRedirect()
            if (result is ZalroLioResult.Success) {
                val response = result.data
                if (response.saveState) {
                    repository.saveDeeplink(response.deeplink, response.expirationDelay)
                }
            }
            // Both success and failure results are published here, replacing the Loading value.
            _liveData.postValue(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the repository instance once this view model is cleared.
        repository.clearInstance()
    }
}
