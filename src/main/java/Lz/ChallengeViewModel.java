/*
 * Holds one onboarding challenge, mapping the OUStore DTO into a ChallengeModel whose component
 * models are published through LiveData fields that the fragment observes. User events are handled
 * by re-running validation. Place search goes through ApiRepository: prediction requests are
 * debounced on a Handler, and both requests run on the RxJava io scheduler with results delivered
 * on the main thread. On submit, the current value of every component is written into the
 * PayloadBuilder.
 */
package Lz;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.forms.PayloadBuilder;
import app.forms.checked.CheckedModel;
import app.mapping.ActionMapper;
import app.mapping.ModelMapper;
import app.onboarding.ComponentInfo;
import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;
import app.tracking5.TrackingEventData;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.model.ChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Checkable;
import com.quanerex.android.remedy.unified_onboarding.dtos.Coordinates;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUStore;
import com.quanerex.android.remedy.unified_onboarding.dtos.Place;
import com.quanerex.android.remedy.unified_onboarding.network.ApiRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import json.GsonFactory;
import validation.engine.SavedStateHolder;
import validation.result.ErrorMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChallengeViewModel extends com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel {
    public final ApiRepository repository;
    /**
     * The most recently scheduled autocomplete runnable, kept so that the next keystroke can
     * cancel it before it fires.
     */
    public Runnable pendingUpdate;
    public final MutableLiveData searchable = new MutableLiveData();
    public final MutableLiveData predictions = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData place = new MutableLiveData();
    public final MutableLiveData placeDetailJson = new MutableLiveData();
    public final MutableLiveData mapModel = new MutableLiveData();
    public final MutableLiveData userInput = new MutableLiveData();
    public final MutableLiveData secondaryInput = new MutableLiveData();
    public final MutableLiveData secondarySearchable = new MutableLiveData();
    public final MutableLiveData checkable = new MutableLiveData();
    public final MutableLiveData message = new MutableLiveData();
    public final MutableLiveData submitting = new MutableLiveData();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so construction
     * and debounceAutocomplete must run on a Looper thread.
     */
    public Handler handler = new Handler();
    /**
     * Collects the answer values keyed by component id. The factory builds it with the challenge
     * token.
     */
    public final PayloadBuilder store;

    @Override
    public Class getChallengeType() {
        // Names the concrete DTO class; createChallenge casts its argument to this type.
        return OUStore.class;
    }

    public ChallengeViewModel(ChallengeResponse challengeResponse, SavedStateHolder savedStateHolder, PayloadBuilder payloadBuilder, ChallengeTracker challengeTracker, EventFilter eventFilter, Map map, ApiRepository apiRepository) {
        super(challengeResponse, savedStateHolder, challengeTracker, eventFilter, map);
        this.store = payloadBuilder;
        this.repository = apiRepository;
    }

    /**
     * Writes each component's current value into the payload under the component's id. Text inputs
     * are stored as properties, searchables as JSON objects from searchableToJson, and the check
     * box as a boolean. Optional components are skipped when absent. The primary searchable is
     * added last, and the value returned by that add is what textEvents receives.
     */
    private void trackInitialState() {
        if (((ChallengeModel) this.challenge).getSecondaryInput() != null) {
            this.store.addProperty(((ChallengeModel) this.challenge).getSecondaryInput().getId(), ((ChallengeModel) this.challenge).getSecondaryInput().getValue());
        }
        this.store.addProperty(((ChallengeModel) this.challenge).getUserInput().getId(), ((ChallengeModel) this.challenge).getUserInput().getValue());
        if (((ChallengeModel) this.challenge).getSecondarySearchable() != null) {
            this.store.add(((ChallengeModel) this.challenge).getSecondarySearchable().getId(), searchableToJson(((ChallengeModel) this.challenge).getSecondarySearchable()));
        }
        if (((ChallengeModel) this.challenge).getCheckable() != null) {
            this.store.addBoolean(((ChallengeModel) this.challenge).getCheckable().getId(), ((ChallengeModel) this.challenge).getCheckable().isChecked());
        }
        this.textEvents.setValue(this.store.add(((ChallengeModel) this.challenge).getSearchable().getId(), searchableToJson(((ChallengeModel) this.challenge).getSearchable())));
    }

    @Override
    public void onSelected(TrackingEventData trackingEventData) {
        // The base handling runs first. Then submitting is set to true, which closes the search
        // dialog in the fragment, and only then is the payload filled.
        super.onSelected(trackingEventData);
        this.submitting.setValue(Boolean.TRUE);
        trackInitialState();
    }

    @Override
    public BaseChallenge createChallenge(OUChallenge oUChallenge) {
        return toChallengeModel((OUStore) oUChallenge);
    }

    public ChallengeModel toChallengeModel(OUStore oUStore) {
        return mapChallenge(oUStore);
    }

    private ComponentInfo toInputData(UserInput userInput) {
        return new ComponentInfo(userInput.id, userInput.type, userInput.trackId, ModelMapper.mapInput(userInput), userInput.title, userInput.inputType, userInput.value, userInput.hint, userInput.helper, userInput.capitalLetters);
    }

    /**
     * The address, user map and reference DTOs must be non-null, because their mappers read fields
     * directly. Store name, searchable and show-in-map are optional and map to null when absent.
     * The explanation object must also be non-null, since its title is read here.
     */
    public final ChallengeModel mapChallenge(OUStore oUStore) {
        return new ChallengeModel(oUStore.getToken(), ModelMapper.mapValidations(oUStore.getValidations()), oUStore.getTrackIdentifier(), oUStore.getTrackInitiative(), oUStore.getExplanation().title, mapErrors(oUStore.getErrors()), ActionMapper.mapProgress(oUStore.getProgress()), oUStore.getExplanation(), oUStore.getAction(), toSearchableModel(oUStore.getAddress()), toUserMapModel(oUStore.getUserMap()), toInputData(oUStore.getReference()), oUStore.getStoreName() == null ? null : toInputData(oUStore.getStoreName()), oUStore.getSearchable() == null ? null : toSearchableModel(oUStore.getSearchable()), oUStore.getShowInMap() == null ? null : toInputModel(oUStore.getShowInMap()), oUStore.getDisclaimer());
    }

    /**
     * A null Boolean counts as unchecked. For example, value null gives false, Boolean.FALSE gives
     * false, and Boolean.TRUE gives true.
     */
    public final CheckedModel toInputModel(Checkable checkable) {
        boolean checked;
        Boolean value = checkable.value;
        if (value == null || !value.booleanValue()) {
            checked = false;
        } else {
            checked = true;
        }
        return new CheckedModel(checkable.id, checkable.type, checkable.trackId, ModelMapper.mapInput(checkable), checkable.title, checked);
    }

    public final UserMapModel toUserMapModel(Coordinates coordinates) {
        return new UserMapModel(coordinates.id, coordinates.type, coordinates.trackId, ModelMapper.mapInput(coordinates), coordinates.latitude, coordinates.longitude, coordinates.editable);
    }

    /**
     * A null items list produces an empty option list. Every item and the selected value are
     * rebuilt through copyOption, so a null selected value stays null.
     */
    public final SearchableModel toSearchableModel(Searchable searchable) {
        ArrayList<Option> options = new ArrayList<>();
        List<Option> items = searchable.items;
        if (items != null) {
            for (Option option : items) {
                options.add(copyOption(option));
            }
        }
        return new SearchableModel(searchable.id, searchable.type, searchable.trackId, searchable.title, searchable.hint, searchable.helper, searchable.modalTitle, searchable.modalHint, searchable.modalCancelButtonTitle, searchable.searchBarCancelButtonTitle, searchable.emptyMessage, options, copyOption(searchable.value), null, searchable.remoteSearch, searchable.remoteSearchTime, searchable.maxLines);
    }

    /**
     * A null option returns null. Otherwise it returns a new Option with the same fields plus a
     * JSON object holding only its id and title.
     */
    public final Option copyOption(Option option) {
        if (option == null) {
            return null;
        }
        return new Option(option.id, option.title, option.description, option.ordinal, option.buttonTitle, optionToJson(option));
    }

    public final JsonObject optionToJson(Option option) {
        JsonObject json = new JsonObject();
        json.addProperty("id", option.id);
        json.addProperty("title", option.title);
        return json;
    }

    /**
     * Serialises the current selection under four keys: id, title, sub_title and additional_info.
     */
    public final JsonObject searchableToJson(SearchableModel searchableModel) {
        JsonObject json = new JsonObject();
        json.addProperty("id", searchableModel.getOptionId());
        json.addProperty("title", searchableModel.getOptionTitle());
        json.addProperty("sub_title", searchableModel.getDescription());
        json.add("additional_info", searchableModel.getAdditionalInfo());
        return json;
    }

    @Override
    public void release() {
        // The primary search, map, main input and message are published unconditionally. The three
        // optional components are published only when present, so their fragment observers never
        // receive null.
        this.searchable.setValue(((ChallengeModel) this.challenge).getSearchable());
        this.mapModel.setValue(((ChallengeModel) this.challenge).getUserMap());
        this.userInput.setValue(((ChallengeModel) this.challenge).getUserInput());
        if (((ChallengeModel) this.challenge).getSecondaryInput() != null) {
            this.secondaryInput.setValue(((ChallengeModel) this.challenge).getSecondaryInput());
        }
        if (((ChallengeModel) this.challenge).getSecondarySearchable() != null) {
            this.secondarySearchable.setValue(((ChallengeModel) this.challenge).getSecondarySearchable());
        }
        if (((ChallengeModel) this.challenge).getCheckable() != null) {
            this.checkable.setValue(((ChallengeModel) this.challenge).getCheckable());
        }
        this.message.setValue(((ChallengeModel) this.challenge).getMessage());
    }

    @Override
    public void onChallengeLoaded() {
        // Registers all six component models, including the optional ones, which may be null here.
        addComponent(((ChallengeModel) this.challenge).getSearchable());
        addComponent(((ChallengeModel) this.challenge).getUserInput());
        addComponent(((ChallengeModel) this.challenge).getSecondaryInput());
        addComponent(((ChallengeModel) this.challenge).getSecondarySearchable());
        addComponent(((ChallengeModel) this.challenge).getCheckable());
        addComponent(((ChallengeModel) this.challenge).getUserMap());
    }

    public void reloadOnResume() {
        // Resume can happen before a challenge has been loaded. The other reload methods have no
        // such guard and read the challenge directly.
        if (hasNoChallenge()) {
            return;
        }
        validateFields(((ChallengeModel) this.challenge).getValidations());
    }

    public void reloadAfterSearch() {
        validateFields(((ChallengeModel) this.challenge).getValidations());
    }

    public void reloadChallenge(ComponentInfo componentInfo) {
        validateFields(((ChallengeModel) this.challenge).getValidations());
    }

    public void reloadWithInput(ComponentInfo componentInfo) {
        // Uses only the changed component's validations, unlike the other reload methods, which
        // use the whole challenge's list.
        validateFields(componentInfo.getValidations());
    }

    // Waits 500 ms after the last input before requesting predictions.
    public void debounceAutocomplete(final AutocompleteData autocompleteData) {
        // The pending runnable is removed from the handler it was posted to before that handler is
        // replaced. For example, input at 0 ms and again at 200 ms cancels the first run, and a
        // single request starts at 700 ms.
        this.handler.removeCallbacks(this.pendingUpdate);
        this.handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ChallengeViewModel.this.startAutocomplete(autocompleteData);
            }
        };
        this.pendingUpdate = runnable;
        this.handler.postDelayed(runnable, 500L);
    }

    public final void startAutocomplete(AutocompleteData autocompleteData) {
        // Loading is turned on synchronously on the calling thread before the request starts; the
        // Rx callbacks later clear it with postValue.
        this.loading.setValue(Boolean.TRUE);
        fetchPredictions(autocompleteData);
    }

    public final void fetchPredictions(AutocompleteData autocompleteData) {
        // The request is subscribed on the io scheduler and its callbacks are observed on the main
        // thread.
        this.repository.getPredictions(autocompleteData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PredictionsList>() {
            @Override
            public void onSubscribe(Disposable subscription) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(PredictionsList predictionsList) {
                // Loading is cleared on success and on error.
                ChallengeViewModel.this.loading.postValue(Boolean.FALSE);
                // The predictions reach the fragment's search widget through showPredictions.
                ChallengeViewModel.this.predictions.postValue(predictionsList);
            }

            @Override
            public void onError(Throwable error) {
                ChallengeViewModel.this.loading.postValue(Boolean.FALSE);
                // A failure leaves the prediction list unchanged and reports a general place error
                // action instead.
                ChallengeViewModel.this.postAction(new ErrorMessage.ErrorMessageBuilder("general_place", "show_error_snack_bar").setType(1).build());
            }
        });
    }

    public void fetchPlaceDetail(final PlaceDetail placeDetail) {
        // Marking the screen as submitting closes the search dialog. The challenge token is copied
        // into the request before it is sent.
        this.submitting.setValue(Boolean.TRUE);
        placeDetail.onboardingToken = ((ChallengeModel) this.challenge).getToken();
        this.repository.getPlaceDetail(placeDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable subscription) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JsonObject json) {
                // The raw JSON is published first as the search filter, then the parsed Place is
                // published for the map.
                ChallengeViewModel.this.placeDetailJson.postValue(json);
                Place place = ChallengeViewModel.this.parsePlace(json);
                ChallengeViewModel.this.place.postValue(place);
            }

            @Override
            public void onError(Throwable error) {
                ChallengeViewModel.this.postAction(new ErrorMessage.ErrorMessageBuilder("general_place", "show_error_snack_bar").setType(1).build());
            }
        });
    }

    /**
     * Returns null instead of throwing when the JSON cannot be converted into a Place.
     */
    public Place parsePlace(JsonObject json) {
        try {
            return GsonFactory.getInstance().fromJson(json, Place.class);
        } catch (NullPointerException | JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The getters return each mutable field typed as read-only LiveData, so the fragment can
     * observe but not set values.
     */
    public LiveData getSearchableLiveData() {
        return this.searchable;
    }

    public LiveData getPredictionsLiveData() {
        return this.predictions;
    }

    public LiveData getLoadingLiveData() {
        return this.loading;
    }

    public LiveData getPlaceLiveData() {
        return this.place;
    }

    public LiveData getPlaceDetailJsonLiveData() {
        return this.placeDetailJson;
    }

    public LiveData getMapLiveData() {
        return this.mapModel;
    }

    public LiveData getUserInputLiveData() {
        return this.userInput;
    }

    public LiveData getSecondaryInputLiveData() {
        return this.secondaryInput;
    }

    public LiveData getSecondarySearchableLiveData() {
        return this.secondarySearchable;
    }

    public LiveData getCheckableLiveData() {
        return this.checkable;
    }

    public LiveData getMessageLiveData() {
        return this.message;
    }

    public LiveData getSubmittingLiveData() {
        return this.submitting;
    }
}
