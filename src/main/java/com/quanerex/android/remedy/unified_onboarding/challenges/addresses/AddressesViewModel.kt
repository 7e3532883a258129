/*
 * Maps an OUAddresses challenge to an AddressesChallengeState through AddressesMapper. In
 * initWidgets it publishes that state's addresses form model and progress model on the selection
 * and result LiveData, which the fragment observes. When the form flow finishes, the returned
 * address id is added to componentManager, and the builder's result is pushed into stateLiveData.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUAddresses
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel
import app.forms.PayloadBuilder
import extensions.useValue
import onboarding.addresses.AddressesMapper
import app.onboarding.addresses.AddressesChallengeState
import state.SavedStateHolder
import app.tracking5.ChallengeTracker
import app.tracking5.EventFilter

class AddressesViewModel(
    challengeResponse: ChallengeResponse,
    validationOrchestrator: SavedStateHolder,
    private val componentManager: PayloadBuilder,
    tracker: ChallengeTracker,
    trackableFilter: EventFilter,
    componentInputs: MutableMap<String, Any?>
) : ChallengeViewModel<OUAddresses, AddressesChallengeState>(challengeResponse, validationOrchestrator, tracker, trackableFilter, componentInputs) {

    override fun createChallenge(ouChallenge: OUAddresses): AddressesChallengeState = AddressesMapper.toModel(ouChallenge)

    override fun getChallengeType(): Class<*> = OUAddresses::class.java

    override fun onChallengeLoaded() {
    }

    private val mutableSelection = MutableLiveData<AddressesFormModel>()

    /**
     * This alias is the same object as mutableSelection, so writing it updates what selection
     * observers receive.
     */
    private val selectedAddressLive = mutableSelection

    private val mutableResult = MutableLiveData<ProgressModel>()

    /**
     * This alias is the same object as mutableResult, which backs result.
     */
    private val formStateLive = mutableResult

    val selection: LiveData<AddressesFormModel> get() = mutableSelection

    fun getComponentManager(): PayloadBuilder = componentManager

    val result: LiveData<ProgressModel> get() = mutableResult

    override fun initWidgets() {
        // addresses and progress are resolved inside the useValue block on challenge.
        challenge.useValue {
            selectedAddressLive.value = addresses
            formStateLive.value = progress
        }
    }

    fun onAddressesFormFlowFinished(addressId: String) {
        challenge.useValue {
            // The value is stored under the form model's id, so the returned address id is keyed
            // by that id.
            stateLiveData.value = componentManager.addProperty(
                addresses.id,
                addressId
            )
        }
    }

}
