/*
 * Wraps a SessionStore with one LiveData of flags, filled from snapshot() by refreshFlags; reload
 * simply calls it. enableFlag and resetFlags act only on the store, so the stream shows their
 * effect after the next refresh.
 */
package app.featureflags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.model.FeatureFlag2
import app.featureflags.repository.SessionStore
import app.featureflags.result.ViewState

class FeatureFlagViewModel(private val featureFlagsRepository: SessionStore) : ViewModel() {
    private val flags = MutableLiveData<ViewState>()

    fun enableFlag(featureFlag: FeatureFlag2) = featureFlagsRepository.addListener(featureFlag)

    fun resetFlags() = featureFlagsRepository.clear()

    fun refreshFlags() = flags.setValue(featureFlagsRepository.snapshot())

    fun getFlags(): LiveData<ViewState> = flags

    fun reload() = refreshFlags()
}
