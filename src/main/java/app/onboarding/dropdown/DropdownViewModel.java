/*
 * Drives a single-dropdown onboarding challenge: createChallenge turns an OUSingleDropdown into a
 * DropdownState, onChallengeLoaded registers its SearchableModel as a component, and release
 * publishes that model through searchableLiveData for the fragment to show. Selection comes back
 * through confirmSelection, which validates fields, and onSelected, which emits a JSON tracking
 * string on textEvents. Every method that reads this.challenge casts it to DropdownState, so it
 * assumes the challenge was built by createChallenge.
 */
package app.onboarding.dropdown;

import app.mapping.ActionMapper;
import app.mapping.ModelMapper;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel;

import app.forms.PayloadBuilder;

import validation.engine.SavedStateHolder;

import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSingleDropdown;

import java.util.Map;

public class DropdownViewModel extends ChallengeViewModel {
    /**
     * Turns a searchable id and a JSON payload into the string emitted on textEvents.
     */
    public final PayloadBuilder trackingSerializer;

    /**
     * Set only by release; the fragment observes it and rebuilds the search widget on each new
     * value.
     */
    public final MutableLiveData searchableLiveData = new MutableLiveData();

    public DropdownViewModel(ChallengeResponse challengeResponse, SavedStateHolder savedStateHolder, PayloadBuilder payloadBuilder, ChallengeTracker challengeTracker, EventFilter eventFilter, Map map) {
        super(challengeResponse, savedStateHolder, challengeTracker, eventFilter, map);
        this.trackingSerializer = payloadBuilder;
    }

    @Override
    public void onChallengeLoaded() {
        addComponent(((DropdownState) this.challenge).getSearchable());
    }

    @Override
    public void onSelected(TrackingEventData trackingEventData) {
        super.onSelected(trackingEventData);
        // The tracking string is emitted only after the base class has handled the event.
        this.textEvents.setValue(buildTrackingData());
    }

    public final String buildTrackingData() {
        // For example, option id "ar" and title "Argentina" give the payload
        // {"id":"ar","title":"Argentina"}, which is added under the searchable's own id.
        JsonObject payload = new JsonObject();
        SearchableModel searchable = ((DropdownState) this.challenge).getSearchable();
        payload.addProperty("id", searchable.getOptionId());
        payload.addProperty("title", searchable.getOptionTitle());
        return this.trackingSerializer.add(searchable.getId(), payload);
    }

    public LiveData getSearchableLiveData() {
        return this.searchableLiveData;
    }

    public DropdownState toDropdownState(OUSingleDropdown dropdown) {
        toSearchableModel(dropdown.getSearchable());
        return createDropdownState(dropdown);
    }

    public final SearchableModel toSearchableModel(Searchable searchable) {
        // Copies the DTO fields positionally and passes null for the slot between value and
        // remoteSearch.
        return new SearchableModel(searchable.id, searchable.type, searchable.trackId, searchable.title, searchable.hint, searchable.helper, searchable.modalTitle, searchable.modalHint, searchable.modalCancelButtonTitle, searchable.searchBarCancelButtonTitle, searchable.emptyMessage, searchable.items, searchable.value, null, searchable.remoteSearch, searchable.remoteSearchTime, searchable.maxLines);
    }

    public final DropdownState createDropdownState(OUSingleDropdown dropdown) {
        // The DropdownState arguments are positional: token, track identifier, track initiative
        // and the last-challenge flag fill the id, title, subtitle and enabled slots, and the
        // mapped validations fill the components list.
        return new DropdownState(dropdown.getToken(), dropdown.getTrackIdentifier(), dropdown.getTrackInitiative(), dropdown.isLastChallenge(), ModelMapper.mapValidations(dropdown.getValidations()), mapErrors(dropdown.getErrors()), ActionMapper.mapProgress(dropdown.getProgress()), dropdown.getExplanation(), toSearchableModel(dropdown.getSearchable()), dropdown.getMainAction());
    }

    public void confirmSelection() {
        validateFields(((DropdownState) this.challenge).getValidations());
    }

    public void onResumeSelection() {
        // Skips validation when hasNoChallenge reports no challenge, so the DropdownState cast
        // below is not reached.
        if (hasNoChallenge()) {
            return;
        }
        validateFields(((DropdownState) this.challenge).getValidations());
    }

    @Override
    public Class getChallengeType() {
        // Tells the base class which DTO type this view model handles, matching the cast in
        // createChallenge.
        return OUSingleDropdown.class;
    }

    @Override
    public void release() {
        this.searchableLiveData.setValue(((DropdownState) this.challenge).getSearchable());
    }

    @Override
    public BaseChallenge createChallenge(OUChallenge challenge) {
        return toDropdownState((OUSingleDropdown) challenge);
    }
}
