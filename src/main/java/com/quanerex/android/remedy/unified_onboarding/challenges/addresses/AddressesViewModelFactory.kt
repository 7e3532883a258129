/*
 * Builds AddressesViewModel instances for ViewModelProvider. It reads the token and tracking
 * identifiers from the challenge's unifiedOnboarding data, with an empty string as the default for
 * each key. It then wires a payload builder, a map-backed state store, a tracker for the "address"
 * flow and the addresses event filter.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import app.forms.PayloadBuilder
import extensions.getStringOrDefault
import state.MapStateStore
import app.tracking5.ChallengeTracker
import app.tracking5.TrackingHandler

internal class AddressesViewModelFactory(private val challengeResponse: ChallengeResponse) : ViewModelProvider.Factory {

    private val onboardingData = challengeResponse.challenge.unifiedOnboarding

    /**
     * modelClass is ignored and an AddressesViewModel is always returned, so the cast holds only
     * when that class is requested, as the fragment does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The same map is given to MapStateStore and to componentInputs, so both work on one
        // shared set of values.
        val payloadPropertyValues: MutableMap<String, Any?> = HashMap()
        val token = getStringOrDefault(onboardingData, "token", "")
        val trackId = getStringOrDefault(onboardingData, "track_id", "")
        val trackSessionId = getStringOrDefault(onboardingData, "track_session_id", "")
        val trackInitiative = getStringOrDefault(onboardingData, "track_initiative", "")
        val trackSessionIdFrom = getStringOrDefault(onboardingData, "track_session_id_from", "")
        return AddressesViewModel(
            challengeResponse = challengeResponse,
            validationOrchestrator = MapStateStore(payloadPropertyValues),
            componentManager = PayloadBuilder(token),
            tracker = ChallengeTracker(
                trackingHandler = TrackingHandler(),
                trackId = trackId,
                initiative = trackInitiative,
                flow = "address",
                sessionId = trackSessionId,
                sessionIdFrom = trackSessionIdFrom
            ),
            trackableFilter = AddressesTrackableFilter(),
            componentInputs = payloadPropertyValues
        ) as T
    }

}
