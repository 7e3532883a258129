package app.featureflags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.model.FeatureFlag2
import app.featureflags.repository.SessionStore

class FeatureFlagSearchViewModel(private val repository: SessionStore) : ViewModel() {
    private val flags = MutableLiveData<List<FeatureFlag2>>()
    private val searchResults = MutableLiveData<List<FeatureFlag2>>()

    fun getFlags(): LiveData<List<FeatureFlag2>> = flags

    fun getSearchResults(): LiveData<List<FeatureFlag2>> = searchResults

    /**
     * The store is read once for the published list and once more with the result discarded.
     */
    fun loadFlags() {
        flags.o(repository.current())
        repository.current()
    }

    /**
     * Results go to their own LiveData, so a search never replaces the full list in flags.
     */
    fun search(query: String) = searchResults.o(repository.lookup(query))

    /**
     * Toggling writes to the store only; neither LiveData changes until it is read again.
     */
    fun toggleFlag(featureFlag: FeatureFlag2) = repository.addObserver(featureFlag)
}
