/*
 * Renders an onboarding challenge screen made of a search field, a map, a main text input, and
 * optional secondary input, secondary search and check box. initViews subscribes to the view
 * model's component LiveData, so each widget is filled in when the view model publishes its model.
 * onViewCreated subscribes to the asynchronous results: loading state, predictions, place-detail
 * JSON, the parsed place for the map, and the submitting flag. User events travel back through
 * listeners that call view model methods, which either re-run validation or start network
 * requests. Several handlers dereference mapWidget and searchWidget, so they depend on those
 * fields being set first.
 */
package Lz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.forms.checked.CheckedModel;
import app.onboarding.ComponentInfo;
import app.resources.LayoutIds;
import app.resources5.ViewIds;
import app.tracking5.TrackingEventData;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Place;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;
import com.quanerex.android.remedy.unified_onboarding.challenges.model.ChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.CheckedTextWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.map_widget.MapWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget;

import values.OutputValue;

public class ChallengeFragment extends com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeFragment<ChallengeViewModel> {
    /**
     * Stays null until onViewCreated assigns it after super.onViewCreated returns; showMap and
     * moveMapTo dereference it.
     */
    public MapWidget mapWidget;
    /**
     * Null until showSearchWidget runs. resetSearchIfDone, setSearchLoading, showPredictions and
     * showSearchFormData all dereference it, so their LiveData values must arrive after the
     * primary searchable model has been shown.
     */
    public SearchWidget searchWidget;

    /**
     * Driven by the submitting LiveData, which the view model sets to true in onSelected and
     * fetchPlaceDetail. A true value closes the search dialog, and false leaves it open.
     */
    public final void resetSearchIfDone(boolean done) {
        if (done) {
            this.searchWidget.closeDialog();
        }
    }

    @Override
    public ChallengeViewModel createChallengeViewModel(ChallengeResponse challengeResponse) {
        // Within this fragment's ViewModelStore the provider returns an existing
        // ChallengeViewModel if one is present. In that case the factory, and the
        // challengeResponse passed to it, are used only on the first request.
        return new ViewModelProvider(this, new ChallengeViewModelFactory(challengeResponse)).get(ChallengeViewModel.class);
    }

    /**
     * Focus events are ignored. An immediate text change re-validates against the whole
     * challenge's validations, while the delayed change validates only the changed component's own
     * validations.
     */
    public final UserInputWidget.UserInputListener createUserInputListener() {
        return new UserInputWidget.UserInputListener() {
            @Override
            public void onFocusGained(ComponentInfo componentInfo, TrackingEventData trackingEventData) {
            }

            @Override
            public void onTextChanged(ComponentInfo componentInfo, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadChallenge(componentInfo);
            }

            @Override
            public void onDelayedTextChanged(ComponentInfo componentInfo, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadWithInput(componentInfo);
            }
        };
    }

    /**
     * Receives the JSON body of the place-detail response from fetchPlaceDetail and hands it to
     * the primary search widget as its filter.
     */
    private void showSearchFormData(JsonObject json) {
        this.searchWidget.setJsonFilter(json);
    }

    public final void showSearchWidget(SearchableModel searchableModel) {
        // Kept in the field, not a local, so the LiveData handlers and the listener below can
        // reach the same widget later.
        SearchWidget searchWidget = (SearchWidget) this.rootView.findViewById(ViewIds.search_widget);
        this.searchWidget = searchWidget;
        searchWidget.setData(searchableModel);
        this.searchWidget.attachListeners(new SearchWidget.SearchWidgetListener() {
            @Override
            public void onTextSubmitted(TrackingEventData trackingEventData) {
            }

            @Override
            public void onDismiss(TrackingEventData trackingEventData) {
            }

            @Override
            public void onAutocompleteSelected(AutocompleteData autocompleteData) {
                // Goes through the view model's debounce rather than calling the repository
                // directly, so a burst of typing ends in a single prediction request.
                ChallengeFragment.this.viewModel.debounceAutocomplete(autocompleteData);
            }

            @Override
            public void onPlaceSelected(PlaceDetail placeDetail) {
                // The view model marks the screen as submitting, which closes this dialog through
                // resetSearchIfDone. The response then feeds both the search filter JSON and the
                // map position.
                ChallengeFragment.this.viewModel.fetchPlaceDetail(placeDetail);
            }

            @Override
            public void onReset(TrackingEventData trackingEventData) {
                // Focus is cleared before re-validation. Reset and option selection both re-check
                // the whole challenge's validations.
                ChallengeFragment.this.searchWidget.clearFocus();
                ChallengeFragment.this.viewModel.reloadAfterSearch();
            }

            @Override
            public void onOptionSelected(OutputValue formField, TrackingEventData trackingEventData) {
                ChallengeFragment.this.searchWidget.clearFocus();
                ChallengeFragment.this.viewModel.reloadAfterSearch();
            }
        }, getActivity().getSupportFragmentManager());
        registerComponent(this.searchWidget);

        // The main button sends the challenge's answer.
        ActionWidget actionWidget = this.rootView.findViewById(ViewIds.actionWidget);
        // The inherited challenge field has to be cast to ChallengeModel to read the action that
        // configures the main button.
        actionWidget.setData(((ChallengeModel) this.viewModel.challenge).getAction());
        actionWidget.setActionListener(event -> this.viewModel.onSelected(event));
    }

    private void setSearchLoading(boolean loading) {
        this.searchWidget.setLoading(loading);
    }

    private void showPredictions(PredictionsList predictionsList) {
        this.searchWidget.setPredictions(predictionsList);
    }

    /**
     * The secondary search widget lives only in this local variable and is never stored in a
     * field. Only option selection reacts, by re-validating the whole challenge; autocomplete and
     * place selection are ignored here.
     */
    public final void showSecondarySearch(SearchableModel searchableModel) {
        SearchWidget searchWidget = (SearchWidget) this.rootView.findViewById(ViewIds.secondary_search_widget);
        searchWidget.setData(searchableModel);
        searchWidget.attachListeners(new SearchWidget.SearchWidgetListener() {
            @Override
            public void onTextSubmitted(TrackingEventData trackingEventData) {
            }

            @Override
            public void onDismiss(TrackingEventData trackingEventData) {
            }

            @Override
            public void onAutocompleteSelected(AutocompleteData autocompleteData) {
            }

            @Override
            public void onPlaceSelected(PlaceDetail placeDetail) {
            }

            @Override
            public void onReset(TrackingEventData trackingEventData) {
            }

            @Override
            public void onOptionSelected(OutputValue formField, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadAfterSearch();
            }
        }, getActivity().getSupportFragmentManager());
        registerComponent(searchWidget);
        this.viewModel.showErrorComponents();
    }

    public final void showTitle(String title) {
        ((TextView) this.rootView.findViewById(ViewIds.title_text)).setText(title);
    }

    /**
     * Gives the map its coordinates model; mapWidget must already have been assigned by
     * onViewCreated.
     */
    public final void showMap(UserMapModel userMapModel) {
        this.mapWidget.setData(userMapModel);
        registerComponent(this.mapWidget);
    }

    /**
     * Fills the main text input from its model and registers it. Both listeners set on it route
     * text changes to the same two view model methods.
     */
    public final void showUserInput(ComponentInfo componentInfo) {
        UserInputWidget userInputWidget = (UserInputWidget) this.rootView.findViewById(ViewIds.user_input_widget);
        userInputWidget.setData(componentInfo);
        userInputWidget.setTextListener(createUserInputListener());
        registerComponent(userInputWidget);
        this.viewModel.showErrorComponents();
        // Same behaviour as the listener from createUserInputListener: an immediate change
        // re-validates everything, a delayed change validates only this component.
        userInputWidget.setTextListener(new UserInputWidget.UserInputListener() {
            @Override
            public void onFocusGained(ComponentInfo info, TrackingEventData trackingEventData) {
            }

            @Override
            public void onTextChanged(ComponentInfo info, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadChallenge(info);
            }

            @Override
            public void onDelayedTextChanged(ComponentInfo info, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadWithInput(info);
            }
        });
    }

    public final void showCheckedWidget(CheckedModel checkedModel) {
        CheckedTextWidget checkedTextWidget = (CheckedTextWidget) this.rootView.findViewById(ViewIds.checked_text_widget);
        checkedTextWidget.setData(checkedModel);
        // The check is a forms widget (app.forms.FormField): it keeps its state itself and is not
        // one of the screen's components.
    }

    /**
     * Mirrors showUserInput for the secondary input view. It is only reached when the challenge
     * has a secondary input, because the view model publishes that LiveData only for a non-null
     * model.
     */
    public final void showSecondaryUserInput(ComponentInfo componentInfo) {
        UserInputWidget userInputWidget = (UserInputWidget) this.rootView.findViewById(ViewIds.secondary_input_widget);
        userInputWidget.setData(componentInfo);
        userInputWidget.setTextListener(createUserInputListener());
        registerComponent(userInputWidget);
        this.viewModel.showErrorComponents();
        userInputWidget.setTextListener(new UserInputWidget.UserInputListener() {
            @Override
            public void onFocusGained(ComponentInfo info, TrackingEventData trackingEventData) {
            }

            @Override
            public void onTextChanged(ComponentInfo info, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadChallenge(info);
            }

            @Override
            public void onDelayedTextChanged(ComponentInfo info, TrackingEventData trackingEventData) {
                ChallengeFragment.this.viewModel.reloadWithInput(info);
            }
        });
    }

    /**
     * The place comes from parsePlace on the place-detail response; its latitude and longitude
     * re-centre the map.
     */
    public final void moveMapTo(Place place) {
        this.mapWidget.updateLocation(place.latitude, place.longitude, true);
    }

    @Override
    public void onResume() {
        // Re-validation runs after the base resume logic. The view model skips it while no
        // challenge is loaded yet.
        super.onResume();
        this.viewModel.reloadOnResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // These observers are registered before super.onViewCreated and are bound to the view
        // lifecycle, so they stop receiving values once the view is destroyed.
        this.viewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), loading -> setSearchLoading(((Boolean) loading).booleanValue()));
        this.viewModel.getPlaceLiveData().observe(getViewLifecycleOwner(), place -> moveMapTo((Place) place));
        this.viewModel.getPredictionsLiveData().observe(getViewLifecycleOwner(), predictions -> showPredictions((PredictionsList) predictions));
        this.viewModel.getPlaceDetailJsonLiveData().observe(getViewLifecycleOwner(), json -> showSearchFormData((JsonObject) json));
        this.viewModel.getSubmittingLiveData().observe(getViewLifecycleOwner(), submitting -> resetSearchIfDone(((Boolean) submitting).booleanValue()));
        super.onViewCreated(view, bundle);
        // Assigned only after the base class has finished its own view setup, so nothing that base
        // call triggers can rely on mapWidget.
        this.mapWidget = (MapWidget) view.findViewById(ViewIds.map_widget);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.challenge_fragment;
    }

    /**
     * Takes no arguments; the challenge data reaches the fragment through createChallengeViewModel
     * instead.
     */
    public static ChallengeFragment newInstance() {
        return new ChallengeFragment();
    }

    @Override
    public void initViews() {
        // Each observer shows one component. For the optional components the view model sets the
        // LiveData only when the model is non-null, so their show methods run only for components
        // the challenge actually contains.
        this.viewModel.getSearchableLiveData().observe(getViewLifecycleOwner(), searchable -> showSearchWidget((SearchableModel) searchable));
        this.viewModel.getMapLiveData().observe(getViewLifecycleOwner(), map -> showMap((UserMapModel) map));
        this.viewModel.getUserInputLiveData().observe(getViewLifecycleOwner(), input -> showUserInput((ComponentInfo) input));
        this.viewModel.getSecondaryInputLiveData().observe(getViewLifecycleOwner(), input -> showSecondaryUserInput((ComponentInfo) input));
        this.viewModel.getSecondarySearchableLiveData().observe(getViewLifecycleOwner(), searchable -> showSecondarySearch((SearchableModel) searchable));
        this.viewModel.getCheckableLiveData().observe(getViewLifecycleOwner(), checkable -> showCheckedWidget((CheckedModel) checkable));
        this.viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), message -> showTitle((String) message));
    }
}
