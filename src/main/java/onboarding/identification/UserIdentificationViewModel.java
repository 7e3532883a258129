/*
 * View model for the user-identification challenge. buildFromChallenge, overriding the base hook,
 * maps the OUUserIdentification DTO into a ChallengeState. That state holds a
 * UserIdentificationField with its IdentificationItem list and a ComponentInfo snapshot of it.
 * publishState pushes the state to resultLiveData for the fragment. Text edits and type selections
 * mutate the shared state and rerun validation. onBeforeSubmit, once validation passes, sends the
 * identification number and the selected type value through the analytics payload.
 */
package onboarding.identification;

import app.forms.PayloadBuilder;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import challenge.BaseViewModel;
import app.onboarding.ComponentInfo;
import mappers.ActionMapper;
import mappers.ModelMapper;
import state.SavedStateHolder;
import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import com.quanerex.android.remedy.dtos.UserIdentificationTypeItem;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserIdentificationInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUUserIdentification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserIdentificationViewModel extends BaseViewModel {

    /**
     * Payload builder created with the onboarding token; onBeforeSubmit adds two properties to it
     * and emits the built payload.
     */
    public final PayloadBuilder analytics;
    /**
     * Holds the published ChallengeState for the fragment; only publishState writes to it.
     */
    public final MutableLiveData resultLiveData = new MutableLiveData();

    public UserIdentificationViewModel(ChallengeResponse challenge, SavedStateHolder savedStateHolder, PayloadBuilder analytics, ChallengeTracker tracker, EventFilter ignoredFields, Map dynamicFieldStates) {
        super(challenge, savedStateHolder, tracker, ignoredFields, dynamicFieldStates);
        this.analytics = analytics;
    }

    @Override
    public void onChallengeLoaded() {
        // Registers the identification field with the base component list once the challenge is
        // loaded.
        addComponent(((ChallengeState) this.challenge).getUserIdentification());
    }

    @Override
    public void onBeforeSubmit(TrackingEventData event) {
        super.onBeforeSubmit(event);
        // Properties are added and emitted only when the challenge's validations pass; a failing
        // check sends nothing.
        if (validateFields(((ChallengeState) this.challenge).getValidations())) {
            this.analytics.addProperty("user_identification_number", ((ChallengeState) this.challenge).getUserIdentification().getIdentificationNumber());
            // Needs a selected item, because getSelectedItemValue reads from it.
            this.analytics.addProperty("user_identification_type", ((ChallengeState) this.challenge).getUserIdentification().getSelectedItemValue());
            // The built payload is handed to textEvents through r.
            textEvents.r(this.analytics.build());
        }
    }

    public LiveData getResultLiveData() {
        return this.resultLiveData;
    }

    public ChallengeState createChallengeState(OUUserIdentification challenge) {
        return buildUserIdentification(challenge);
    }

    public final ChallengeState buildUserIdentification(OUUserIdentification challenge) {
        // The field is built first because buildState reads from it. The ComponentInfo is a
        // snapshot taken at this moment, so it must be rebuilt whenever the field changes, which
        // is what onItemSelected does.
        UserIdentificationField inputModel = buildInputModel(challenge.getUserIdentification());
        return new ChallengeState(challenge.getId(), challenge.getTitle(), challenge.getSubtitle(), challenge.isEnabled(), ModelMapper.mapList(challenge.getComponents()), mapErrors(challenge.getErrors()), ActionMapper.map(challenge.getProgress()), challenge.getExplanation(), challenge.getAction(), inputModel, buildState(inputModel));
    }

    public final UserIdentificationField buildInputModel(UserIdentificationInput input) {
        // Copies the DTO fields one to one and converts the validations through ModelMapper. The
        // items become IdentificationItems, and the field constructor preselects the first one.
        return new UserIdentificationField(input.id, input.type, input.trackId, ModelMapper.mapValidations(input), input.title, input.inputType, input.errorIcon, input.value, input.hint, input.helper, buildItems(input.items));
    }

    public final List<IdentificationItem> buildItems(List<UserIdentificationTypeItem> userIdentificationTypes) {
        // Keeps DTO order, so the first type stays first and becomes the default selection. An
        // empty input yields an empty list and no selection; a null list throws in the loop.
        ArrayList<IdentificationItem> items = new ArrayList<>();
        for (UserIdentificationTypeItem item : userIdentificationTypes) {
            items.add(new IdentificationItem(item.hint, item.label, item.value, ModelMapper.mapList(item.getValidations())));
        }
        return items;
    }

    public ComponentInfo buildState(UserIdentificationField field) {
        // The fifth argument is always an empty string and the last always false. Hint and
        // validations come from the selected item when one exists; for example, selecting an item
        // with its own hint makes that the snapshot's hint.
        return new ComponentInfo(field.getId(), field.getType(), field.getTrackId(), field.getValidations(), "", field.getInputType(), field.getCurrentValue(), field.getHint(), field.getHelper(), false);
    }

    /**
     * Order matters here. The selection is stored before the snapshot is rebuilt, so the new
     * ComponentInfo carries the item's hint and validations. Then the item's rules are checked,
     * followed by the challenge-wide rules.
     */
    public void onItemSelected(IdentificationItem item) {
        ((ChallengeState) this.challenge).getUserIdentification().setSelectedItem(item);
        ((ChallengeState) this.challenge).setInputState(buildState(((ChallengeState) this.challenge).getUserIdentification()));
        validateFields(item.getValidations());
        validateFields(((ChallengeState) this.challenge).getValidations());
    }

    public void onRefresh() {
        if (hasNoChallenge()) {
            return;
        }
        // Revalidates only the challenge-level rules; it does nothing when no challenge is loaded.
        validateFields(((ChallengeState) this.challenge).getValidations());
    }

    /**
     * Stores the new text, then checks the selected item's rules and then the challenge's rules; a
     * selected item must exist.
     */
    public void onValueChanged(String value) {
        ((ChallengeState) this.challenge).getUserIdentification().setValue(value);
        validateFields(((ChallengeState) this.challenge).getUserIdentification().getSelectedItem().getValidations());
        validateFields(((ChallengeState) this.challenge).getValidations());
    }

    public void onStateRefreshed(ChallengeState state) {
        // Validates the state handed in by the widget rather than this.challenge.
        validateFields(state.getUserIdentification().getSelectedItem().getValidations());
        validateFields(state.getValidations());
    }

    @Override
    public Class getChallengeClass() {
        // Declares the challenge DTO class; buildFromChallenge casts its argument to this type.
        return OUUserIdentification.class;
    }

    @Override
    public void publishState() {
        // MutableLiveData.setValue must run on the main thread; observers receive the same
        // ChallengeState object that the handlers mutate.
        this.resultLiveData.setValue((ChallengeState) this.challenge);
    }

    @Override
    public BaseChallenge buildFromChallenge(OUChallenge challenge) {
        return createChallengeState((OUUserIdentification) challenge);
    }
}
