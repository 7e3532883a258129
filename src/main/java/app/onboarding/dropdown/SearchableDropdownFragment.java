/*
 * Screen for a single searchable dropdown challenge. Its view model comes from
 * DropdownViewModelFactory through ViewModelProvider, and initViews observes getSearchableLiveData
 * so that each emitted SearchableModel runs showSearchWidget. That method fills the search and
 * action widgets found in rootView and wires their callbacks back to the view model, and onResume
 * asks the view model to validate again.
 */
package app.onboarding.dropdown;

import app.resources5.StringIds;
import app.resources5.ViewIds;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget;

import values.OutputValue;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeFragment;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import app.tracking5.TrackingEventData;

public class SearchableDropdownFragment extends ChallengeFragment<DropdownViewModel> {
    /**
     * Static accessor that the anonymous listener below uses to reach the view model field.
     */
    public static ChallengeViewModel getCoreModel(SearchableDropdownFragment searchableDropdownFragment) {
        return searchableDropdownFragment.viewModel;
    }

    public static SearchableDropdownFragment newInstance() {
        return new SearchableDropdownFragment();
    }

    @Override
    public int getLayoutId() {
        return StringIds.searchableDropdown;
    }

    @Override
    public void initViews() {
        // The observer is tied to the view lifecycle, so values are not delivered once the view is
        // destroyed; each delivered value reruns the whole widget setup.
        this.viewModel.getSearchableLiveData().observe(getViewLifecycleOwner(), model -> showSearchWidget((SearchableModel) model));
    }

    @Override
    public DropdownViewModel createChallengeViewModel(ChallengeResponse challengeResponse) {
        // ViewModelProvider calls the factory only when no DropdownViewModel is stored for this
        // fragment yet, so while one exists a newer response passed here is not used.
        return new ViewModelProvider(this, new DropdownViewModelFactory(challengeResponse)).get(DropdownViewModel.class);
    }

    public final void showSearchWidget(SearchableModel searchableModel) {
        final SearchWidget searchWidget = (SearchWidget) this.rootView.findViewById(ViewIds.searchWidget);
        searchWidget.setData(searchableModel);
        // Registration happens before showErrorComponents is called, and it is repeated on every
        // emission.
        registerComponent(searchWidget);
        this.viewModel.showErrorComponents();
        searchWidget.attachListeners(new SearchWidget.SearchWidgetListener() {
            @Override
            public void onDismiss(TrackingEventData trackingEventData) {
            }

            // Picking an option validates the challenge's fields through confirmSelection and then
            // drops focus from the widget.
            @Override
            public void onOptionSelected(OutputValue formField, TrackingEventData trackingEventData) {
                ((DropdownViewModel) SearchableDropdownFragment.getCoreModel(SearchableDropdownFragment.this)).confirmSelection();
                searchWidget.clearFocus();
            }

            @Override
            public void onPlaceSelected(PlaceDetail placeDetail) {
            }

            @Override
            public void onAutocompleteSelected(AutocompleteData autocompleteData) {
            }

            @Override
            public void onReset(TrackingEventData trackingEventData) {
                // Reset only clears focus and does not trigger validation.
                searchWidget.clearFocus();
            }

            @Override
            public void onTextSubmitted(TrackingEventData trackingEventData) {
            }
        }, getActivity().getSupportFragmentManager());

        // The main button sends the chosen option.
        ActionWidget actionWidget = this.rootView.findViewById(ViewIds.actionWidget);
        // The action comes from the current DropdownState, and tapping it calls onSelected, which
        // emits the tracking string built from the selected option.
        actionWidget.setData(((DropdownState) this.viewModel.challenge).getAction());
        actionWidget.setActionListener(event -> this.viewModel.onSelected(event));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Revalidates on each resume; the view model skips this when no challenge is loaded.
        this.viewModel.onResumeSelection();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
