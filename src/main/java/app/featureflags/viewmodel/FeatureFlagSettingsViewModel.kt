package app.featureflags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.model.FeatureFlag2
import app.featureflags.repository.SessionStore

class FeatureFlagSettingsViewModel(private val featuresFlagsRepository: SessionStore) : ViewModel() {
    private val flagStates = MutableLiveData<List<FeatureFlag2>>()

    /**
     * Publishes the store's latest() list, which may differ from the snapshot() used on the main
     * flag screen.
     */
    fun refreshFlags() = flagStates.o(featuresFlagsRepository.latest())

    fun getFlagStates(): LiveData<List<FeatureFlag2>> = flagStates

    /**
     * Disable and enable both write straight to the store; flagStates changes only on the next
     * refreshFlags.
     */
    fun disableFlag(featureFlag: FeatureFlag2) = featuresFlagsRepository.removeListener(featureFlag)

    fun enableFlag(featureFlag: FeatureFlag2) = featuresFlagsRepository.addListener(featureFlag)
}
