/*
 * Holds one LiveData of flag states that changes only when refreshFlags copies
 * SessionStore.latest() into it. enableFlag and disableFlag call addListener and removeListener on
 * the store without touching the stream, so observers see their effect only after the next
 * refreshFlags.
 */
package app.featureflags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.model.FeatureFlag2
import app.featureflags.repository.SessionStore
import app.featureflags.result.ViewState

class FeatureFlagSettingsViewModel(private val featuresFlagsRepository: SessionStore) : ViewModel() {
    private val flagStates = MutableLiveData<ViewState>()

    fun refreshFlags() = flagStates.setValue(featuresFlagsRepository.latest())

    fun getFlagStates(): LiveData<ViewState> = flagStates

    fun disableFlag(featureFlag: FeatureFlag2) = featuresFlagsRepository.removeListener(featureFlag)

    fun enableFlag(featureFlag: FeatureFlag2) = featuresFlagsRepository.addListener(featureFlag)
}
