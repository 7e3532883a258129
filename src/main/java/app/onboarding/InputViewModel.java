/*
 * Drives a single-input onboarding step. createChallenge maps an OUSingleInput into
 * ChallengeStepData, and onChallengeLoaded registers that step's input as a component. Field
 * changes and resumes run validateFields against either the step's validations or the field's own.
 * onTextEvent sends the payload only when the input's validations pass. release pushes the input
 * into stateLiveData, which the fragment observes to bind its widgets.
 */
package app.onboarding;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel;
import app.forms.PayloadBuilder;
import app.mapping.ActionMapper;
import app.mapping.ModelMapper;
import validation.engine.SavedStateHolder;
import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSingleInput;

import java.util.Map;

public final class InputViewModel extends ChallengeViewModel {

    /**
     * Raw LiveData holding the ComponentInfo for the fragment; only release sets it.
     */
    public final MutableLiveData stateLiveData = new MutableLiveData();
    public final PayloadBuilder messageProvider;

    public InputViewModel(ChallengeResponse data, SavedStateHolder state, PayloadBuilder messageProvider, ChallengeTracker tracker, EventFilter filter, Map mapEnhancers) {
        super(data, state, tracker, filter, mapEnhancers);
        this.messageProvider = messageProvider;
    }

    @Override
    public void onChallengeLoaded() {
        addComponent(((ChallengeStepData) challenge).getInput());
    }

    public void onTextEvent(TrackingEventData event) {

        // Uses the input component's validations, not the step-level list used by reload and
        // onInputSaved; nothing is sent when validation fails.
        if (validateFields(((ChallengeStepData) challenge).getInput().getValidations())) {
            // The payload is built by PayloadBuilder from all registered components; the factory
            // creates that builder with the response token.
            textEvents.setValue(messageProvider.addFields(components));
        }
    }

    public LiveData getState() {
        return stateLiveData;
    }

    public ChallengeStepData createStep(OUSingleInput challenge) {
        return buildStep(challenge);
    }

    /**
     * Token, track data, explanation and main action are copied unchanged; validations, errors and
     * progress are mapped, and the UserInput becomes the step's ComponentInfo.
     */
    public final ChallengeStepData buildStep(OUSingleInput challenge) {
        final UserInput input = challenge.getInput();

        return new ChallengeStepData(
                challenge.getToken(),
                challenge.getTrackIdentifier(),
                challenge.getTrackInitiative(),
                challenge.isLastChallenge(),
                ModelMapper.mapValidations(challenge.getValidations()),
                mapErrors(challenge.getErrors()),
                ActionMapper.mapProgress(challenge.getProgress()),
                challenge.getExplanation(),
                challenge.getMainAction(),
                buildInput(input)
        );
    }

    public final ComponentInfo buildInput(UserInput input) {
        return new ComponentInfo(
                input.id,
                input.type,
                input.trackId,
                ModelMapper.mapInput(input),
                input.title,
                input.inputType,
                input.value,
                input.hint,
                input.helper,
                input.capitalLetters
        );
    }

    /**
     * Returns early when no challenge is set, so the cast to ChallengeStepData below runs only
     * once a challenge exists.
     */
    public void reload() {
        if (hasNoChallenge()) {
            return;
        }

        validateFields(((ChallengeStepData) challenge).getValidations());
    }

    public void onInputSaved(ComponentInfo model) {
        validateFields(((ChallengeStepData) challenge).getValidations());
    }

    /**
     * Checks only the validations carried by the given field model.
     */
    public void onInputUpdated(ComponentInfo model) {
        validateFields(model.getValidations());
    }

    @Override
    public Class getChallengeType() {
        return OUSingleInput.class;
    }

    /**
     * Casts challenge to ChallengeStepData; emitting its input triggers the fragment's bindWidget.
     */
    @Override
    public void release() {
        stateLiveData.setValue(((ChallengeStepData) challenge).getInput());
    }

    @Override
    public com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge createChallenge(OUChallenge challenge) {
        // The cast is unconditional, so any challenge other than OUSingleInput throws
        // ClassCastException; getChallengeType names the expected class.
        return createStep((OUSingleInput) challenge);
    }
}
