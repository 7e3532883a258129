package app.onboarding.dropdown;

import mappers.ActionMapper;
import mappers.ModelMapper;

import onboarding.BaseViewModel;

import app.forms.PayloadBuilder;

import state.SavedStateHolder;

import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import androidx.lifecycle.C_2;
import androidx.lifecycle.LiveData;

import com.google.gson.j_2;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSingleDropdown;

import java.util.Map;

/**
 * View model for the single-dropdown challenge; it assumes the challenge is a DropdownState.
 */
public class DropdownViewModel extends BaseViewModel {
    public final PayloadBuilder trackingSerializer;

    public final C_2 searchableLiveData = new C_2();

    public DropdownViewModel(ChallengeResponse challengeResponse, SavedStateHolder savedStateHolder, PayloadBuilder payloadBuilder, ChallengeTracker challengeTracker, EventFilter eventFilter, Map map) {
        super(challengeResponse, savedStateHolder, challengeTracker, eventFilter, map);
        this.trackingSerializer = payloadBuilder;
    }

    @Override
    public void loadSearchable() {
        addComponent(((DropdownState) this.challenge).getSearchable());
    }

    @Override
    public void onSelected(TrackingEventData trackingEventData) {
        super.onSelected(trackingEventData);
        // Publishes the serialized selection after the base handling.
        this.textEvents.r(buildTrackingData());
    }

    /**
     * Serializes the selected id and title, keyed by the searchable id.
     */
    public final String buildTrackingData() {
        j_2 payload = new j_2();
        SearchableModel searchable = ((DropdownState) this.challenge).getSearchable();
        payload.t("id", searchable.getSelectedId());
        payload.t("title", searchable.getSelectedTitle());
        return this.trackingSerializer.add(searchable.getId(), payload);
    }

    public LiveData getSearchableLiveData() {
        return this.searchableLiveData;
    }

    public DropdownState toDropdownState(OUSingleDropdown dropdown) {
        // The result here is discarded; createDropdownState maps the searchable again.
        toSearchableModel(dropdown.getSearchable());
        return createDropdownState(dropdown);
    }

    public final SearchableModel toSearchableModel(Searchable searchable) {
        return new SearchableModel(searchable.id, searchable.type, searchable.trackId, searchable.title, searchable.hint, searchable.helper, searchable.modalTitle, searchable.modalHint, searchable.modalCancelButtonTitle, searchable.searchBarCancelButtonTitle, searchable.emptyMessage, searchable.items, searchable.value, null, searchable.remoteSearch, searchable.remoteSearchTime, searchable.maxLines);
    }

    public final DropdownState createDropdownState(OUSingleDropdown dropdown) {
        return new DropdownState(dropdown.getId(), dropdown.getTitle(), dropdown.getSubtitle(), dropdown.isEnabled(), ModelMapper.toModels(dropdown.getComponents()), mapErrors(dropdown.getErrors()), ActionMapper.toProgressModel(dropdown.getProgress()), dropdown.getExplanation(), toSearchableModel(dropdown.getSearchable()), dropdown.getAction());
    }

    public void confirmSelection() {
        validateFields(((DropdownState) this.challenge).getValidations());
    }

    public void onResumeSelection() {
        // Skips validation when no challenge is loaded yet, which avoids a failed cast.
        if (hasNoChallenge()) {
            return;
        }
        validateFields(((DropdownState) this.challenge).getValidations());
    }

    @Override
    public Class getChallengeClass() {
        return OUSingleDropdown.class;
    }

    @Override
    public void refreshSearchable() {
        this.searchableLiveData.r(((DropdownState) this.challenge).getSearchable());
    }

    @Override
    public BaseChallenge mapChallenge(OUChallenge challenge) {
        return toDropdownState((OUSingleDropdown) challenge);
    }
}
