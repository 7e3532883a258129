/*
 * Builds the scheduler view model from a challenge response, taking the payload token and the
 * tracking identifiers from its unifiedOnboarding data.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import extensions.getStringOrDefault
import app.forms.PayloadBuilder
import app.tracking5.ChallengeTracker
import app.tracking5.NavigationHandler
import app.tracking5.TrackingHandler
import validation.MapStateStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse

internal class OUSchedulerViewModelFactory(
    private val challengeResponse: ChallengeResponse
) : ViewModelProvider.Factory {

    /**
     * Read once when the factory is constructed and reused on every create call.
     */
    private val unifiedOnboarding = challengeResponse.challenge.unifiedOnboarding

    /**
     * modelClass is never inspected: an OUSchedulerViewModel is created and cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This single map is passed both to MapStateStore and as componentInputs, so both receive
        // the same instance.
        val savedStateMap = hashMapOf<String, Any>()
        return OUSchedulerViewModel(
            challengeResponse = challengeResponse,
            validationOrchestrator = MapStateStore(savedStateMap),
            componentManager = PayloadBuilder(unifiedOnboarding.getStringOrDefault("token", "")),
            tracker = ChallengeTracker(
                trackingHandler = TrackingHandler(),
                trackId = unifiedOnboarding.getStringOrDefault("track_id", ""),
                trackInitiative = unifiedOnboarding.getStringOrDefault("track_initiative", ""),
                trackCategory = "business_schedule",
                trackSessionId = unifiedOnboarding.getStringOrDefault("track_session_id", ""),
                trackSessionIdFrom = unifiedOnboarding.getStringOrDefault("track_session_id_from", "")
            ),
            trackableFilter = NavigationHandler(),
            componentInputs = savedStateMap
        ) as T
    }
}
