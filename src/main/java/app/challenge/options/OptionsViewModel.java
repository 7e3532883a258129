/*
 * Converts an options challenge from the onboarding response into UI models and exposes its
 * options group as live data. mapChallenge casts the received challenge to OUOptions, and
 * mapOptions converts it, mapping the group option by option. Later steps cast the inherited
 * challenge field to OptionsChallenge, so they rely on mapChallenge having produced it.
 * postOptions hands the group to the fragment. loadOptions and refreshOptions execute the primary
 * action unless one is still processing. When tracking is configured, the form values become a
 * payload on the event tracker.
 */
package app.challenge.options;

import app.challenge.base.BaseViewModel;
import app.challenge.models.OptionModel;
import app.challenge.models.OptionsChallenge;
import app.challenge.models.OptionsGroupModel;

import app.forms.PayloadBuilder;

import app.mappers.FooterMapper;
import app.mappers.HeaderMapper;

import app.state.SavedStateHolder;

import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.OptionsGroup;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionsViewModel extends BaseViewModel {
    /**
     * Holds the latest options group for the fragment. It is written only by postOptions, which
     * uses setValue and so must run on the main thread.
     */
    public final MutableLiveData<OptionsGroupModel> optionsLiveData;

    /**
     * This is the PayloadBuilder passed in by the factory and used in onConfigured; it is separate
     * from the inherited eventTracker.
     */
    public final PayloadBuilder tracker;

    public OptionsViewModel(ChallengeResponse response, SavedStateHolder savedStateHolder, PayloadBuilder payloadBuilder, ChallengeTracker tracker, EventFilter filter, Map<String, Object> configuration) {
        super(response, savedStateHolder, tracker, filter, configuration);
        optionsLiveData = new MutableLiveData<>();
        this.tracker = payloadBuilder;
    }

    @Override
    public void onInitialize() {
        // Expects challenge to already hold the OptionsChallenge built by mapChallenge; any other
        // type fails here with a ClassCastException.
        setComponent(((OptionsChallenge) challenge).getOptionsGroup());
    }

    @Override
    public void onConfigured(TrackingEventData eventData) {
        super.onConfigured(eventData);
        // The payload is rebuilt from the current form values each time tracking is configured,
        // after the base class has handled the event data.
        String payload = tracker.addFields(formValues);
        eventTracker.setPayload(payload);
    }

    public LiveData<OptionsGroupModel> getOptionsLiveData() {
        return optionsLiveData;
    }

    public final OptionsGroupModel mapOptionsGroup(OptionsGroup optionsGroup) {
        List<OptionModel> optionsDtoList = new ArrayList<>();
        // Copies each option into a UI model, keeping their order; an empty values list gives a
        // group with no options.
        for (Option option : optionsGroup.values) {
            optionsDtoList.add(new OptionModel(option.id, option.title, option.description, option.ordinal, option.buttonTitle));
        }
        return new OptionsGroupModel(optionsGroup.id, optionsGroup.type, optionsGroup.trackId, optionsDtoList, optionsGroup.selectedValueId, null, optionsGroup.showBorders);
    }

    public OptionsChallenge mapOptions(OUOptions options) {
        // Header, actions and footer go through their own mappers, and the options group is
        // converted by mapOptionsGroup.
        return new OptionsChallenge(options.getId(), options.getType(), options.getTitle(), options.getSubtitle(), HeaderMapper.map(options.getHeader()), mapActions(options.getActions()), FooterMapper.map(options.getFooter()), options.getDescription(), options.getDisclaimer(), mapOptionsGroup(options.getOptionsGroup()));
    }

    public void loadOptions() {
        // Like refreshOptions, this does nothing while a previous action is still processing.
        if (isProcessing()) {
            return;
        }
        OptionsChallenge optionsDto = (OptionsChallenge) challenge;
        executeAction(optionsDto.getPrimaryAction());
    }

    public void refreshOptions() {
        // Nothing to run again while the previous action is still in progress
        if (isProcessing()) {
            return;
        }
        OptionsChallenge optionsDto = (OptionsChallenge) challenge;
        executeAction(optionsDto.getPrimaryAction());
    }

    @Override
    public Class getChallengeClass() {
        return OUOptions.class;
    }

    @Override
    public void postOptions() {
        OptionsChallenge map = (OptionsChallenge) challenge;
        // setValue delivers the group to active observers, such as the fragment's showOptions.
        optionsLiveData.setValue(map.getOptionsGroup());
    }

    @Override
    public BaseChallenge mapChallenge(OUChallenge ouChallenge) {
        return mapOptions((OUOptions) ouChallenge);
    }
}
