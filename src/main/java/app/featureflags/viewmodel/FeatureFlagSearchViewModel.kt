/*
 * Exposes two independent LiveData streams filled from a SessionStore: loadFlags pushes current()
 * into the flags stream, and search pushes lookup(query) into a separate results stream.
 * toggleFlag only calls the store and changes neither stream.
 */
package app.featureflags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.model.FeatureFlag2
import app.featureflags.repository.SessionStore
import app.featureflags.result.ViewState

class FeatureFlagSearchViewModel(private val repository: SessionStore) : ViewModel() {
    private val flags = MutableLiveData<ViewState>()
    private val searchResults = MutableLiveData<ViewState>()

    fun getFlags(): LiveData<ViewState> = flags

    fun getSearchResults(): LiveData<ViewState> = searchResults

    fun loadFlags() {
        flags.setValue(repository.current())
        repository.current()
    }

    /**
     * setValue replaces the previous results, so observers see only the latest query's state.
     */
    fun search(query: String) = searchResults.setValue(repository.lookup(query))

    fun toggleFlag(featureFlag: FeatureFlag2) = repository.addObserver(featureFlag)
}
