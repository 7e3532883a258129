/*
 * Dialog that lets the user search a SearchableModel's options and reports the outcome to a
 * SearchDialogListener. The model reaches a SearchViewModel through the fragment arguments, and
 * that view model's LiveData streams drive the view updates: title, placeholder, empty message,
 * action button, results, chosen option, place or autocomplete entry, dismissal, result visibility
 * and view setup. onCreateView registers those observers and inflates the layout. onViewCreated
 * then prepares the results list and asks the view model to load its data. Typed text reaches the
 * view model through a text watcher, and a tapped result sends its position; the close and action
 * buttons both clear the search.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import app.resources5.DimenIds;
import app.resources5.DrawableIds;
import resources.LayoutIds;
import resources.StyleIds;
import app.resources5.ViewIds;

import app.forms.GestureTouchListener;

import search.SearchResultsAdapter;
import search.SearchViewModel;
import search.SearchViewModelFactory;

import app.tracking5.TrackingEventData;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;
import com.quanerex.android.ui.widgets.MeliSpinner;

import java.util.List;

public class SearchDialogFragment extends DialogFragment {
    /**
     * Assigned only in showEmptyMessage, so showResultsOrEmpty and setLoading need the empty
     * message to have arrived first.
     */
    public TextView emptyView;
    /**
     * Receives every outcome of the dialog. It must be set before the dialog reports anything,
     * since the callbacks call it without a null check.
     */
    public SearchDialogListener listener;
    public View rootView;
    public RecyclerView resultsList;
    /**
     * Assigned only in showSearchPlaceholder. setupViews, onOptionClick, clearSearch and
     * showResults all read it, so the placeholder must be emitted before any of them runs.
     */
    public AndesTextfield searchField;
    public SearchViewModel viewModel;

    public interface SearchDialogListener {
        void onAutocompleteSelected(AutocompleteData autocompleteData);

        void onCleared(TrackingEventData trackingEventData);

        void onOptionSelected(Option option, TrackingEventData trackingEventData);

        void onPlaceSelected(PlaceDetail placeDetail);

        void onTextSubmitted(String text, TrackingEventData trackingEventData);
    }

    public static SearchDialogFragment newInstance(SearchableModel searchableModel) {
        Bundle bundle = new Bundle();
        // Fragment arguments survive re-creation, so the model is still there when onCreateView
        // builds the view model again.
        bundle.putParcelable("data_key", searchableModel);
        SearchDialogFragment searchDialogFragment = new SearchDialogFragment();
        searchDialogFragment.setArguments(bundle);
        return searchDialogFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 2 is DialogFragment.STYLE_NO_FRAME, so the dialog adds no frame of its own around the
        // layout.
        setStyle(2, StyleIds.search_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A ViewModelProvider scoped to this fragment returns the existing SearchViewModel after
        // re-creation; the factory is used only when none exists yet.
        this.viewModel = new ViewModelProvider(this, new SearchViewModelFactory((SearchableModel) getArguments().getParcelable("data_key"))).get(SearchViewModel.class);
        // Observers tied to the view lifecycle receive values only once that lifecycle is started,
        // which is after onViewCreated has set resultsList. They are removed when the view is
        // destroyed.
        this.viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), value -> showTitle((String) value));
        this.viewModel.getPlaceholderLiveData().observe(getViewLifecycleOwner(), value -> showSearchPlaceholder((String) value));
        this.viewModel.getEmptyMessageLiveData().observe(getViewLifecycleOwner(), value -> showEmptyMessage((String) value));
        this.viewModel.getActionButtonLiveData().observe(getViewLifecycleOwner(), value -> showActionButton((String) value));
        this.viewModel.getResultsLiveData().observe(getViewLifecycleOwner(), value -> showResults((List) value));
        this.viewModel.getOptionLiveData().observe(getViewLifecycleOwner(), value -> onOptionClick((Option) value));
        this.viewModel.getPlaceLiveData().observe(getViewLifecycleOwner(), value -> onPlaceClick((PlaceDetail) value));
        this.viewModel.getDismissLiveData().observe(getViewLifecycleOwner(), value -> onDismissRequested((Boolean) value));
        this.viewModel.getShowResultsLiveData().observe(getViewLifecycleOwner(), value -> showResultsOrEmpty((Boolean) value));
        this.viewModel.getAutocompleteLiveData().observe(getViewLifecycleOwner(), value -> onAutocompleteClick((AutocompleteData) value));
        this.viewModel.getSetupViewsLiveData().observe(getViewLifecycleOwner(), value -> setupViews((Boolean) value));
        this.rootView = layoutInflater.inflate(LayoutIds.search_dialog, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.resultsList = (RecyclerView) view.findViewById(ViewIds.results_list);
        this.resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.viewModel.loadInitialData();
        setupCloseButton();
    }

    public final void setupViews(boolean ready) {
        // A false value does nothing. Every true value adds one more touch listener, text watcher
        // and layout listener.
        if (ready) {
            this.resultsList.addOnItemTouchListener(new GestureTouchListener(getContext(), (view, position) -> onItemClick(view, position)));
            this.searchField.setTextWatcher(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit sends the whole current text to the view model.
                    SearchDialogFragment.this.viewModel.onQueryChanged(editable.toString());
                }
            });
            View container = this.rootView.findViewById(ViewIds.search_container);
            container.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged(container));
        }
    }

    // Treats a height difference above the threshold as the soft keyboard being shown
    public final void onLayoutChanged(View view) {
        // For example, with a root 2000 px tall and the container 1200 px tall the difference is
        // 800. If keyboard_threshold resolves to 150 px, the view model is told true; against 1000
        // px it would be told false.
        this.viewModel.onKeyboardVisibilityChanged(view.getRootView().getHeight() - view.getHeight() > getResources().getDimensionPixelSize(DimenIds.keyboard_threshold));
    }

    public final void onAutocompleteClick(AutocompleteData autocompleteData) {
        this.listener.onAutocompleteSelected(autocompleteData);
    }

    public final void onPlaceClick(PlaceDetail placeDetail) {
        this.listener.onPlaceSelected(placeDetail);
    }

    public final void onItemClick(View view, int position) {
        // Only the adapter position is sent; the view model works out which entry it was.
        this.viewModel.onItemSelected(position);
    }

    public final void onOptionClick(Option option) {
        this.listener.onOptionSelected(option, null);
        // Tracking data goes out as null, and the field is emptied after the listener has handled
        // the option.
        this.searchField.setText("");
    }

    public final void showSearchPlaceholder(String placeholder) {
        this.searchField = (AndesTextfield) this.rootView.findViewById(ViewIds.search_field);
        this.searchField.setVisibility(View.VISIBLE);
        this.searchField.setPlaceholder(placeholder);
    }

    public final void showTitle(String title) {
        TextView textView = (TextView) this.rootView.findViewById(ViewIds.dialog_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
    }

    public final void setupCloseButton() {
        ImageView imageView = (ImageView) this.rootView.findViewById(ViewIds.close_button);
        imageView.setImageResource(DrawableIds.close_icon);
        // Closing only clears the search. In this class the dialog is dismissed only through
        // onDismissRequested.
        imageView.setOnClickListener(view -> onCloseClick(view));
    }

    public final void onCloseClick(View view) {
        clearSearch();
    }

    public void setListener(SearchDialogListener searchDialogListener) {
        this.listener = searchDialogListener;
    }

    public final void showActionButton(String text) {
        AndesButton andesButton = (AndesButton) this.rootView.findViewById(ViewIds.action_button);
        andesButton.setText(text);
        andesButton.setHierarchy(AndesButtonHierarchy.QUIET);
        andesButton.setOnClickListener(view -> onActionClick(view));
    }

    public final void onActionClick(View view) {
        clearSearch();
    }

    public final void clearSearch() {
        // The listener hears of the reset first, with null tracking data; then the field text and
        // the view model's state are cleared.
        this.listener.onCleared(null);
        this.searchField.setText("");
        this.viewModel.clear();
    }

    public final void showEmptyMessage(String message) {
        this.emptyView = (TextView) this.rootView.findViewById(ViewIds.empty_message);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setText(message);
    }

    public final void showResultsOrEmpty(boolean hasResults) {
        // True shows the list, hides the empty message and ends loading, which also hides the
        // spinner. False swaps to the empty message but leaves the spinner as it is.
        if (hasResults) {
            this.resultsList.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            setLoading(false);
            return;
        }
        this.resultsList.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    public final void showResults(List list) {
        // Each new results list is also reported as a submission of the field's current text,
        // before the adapter is replaced.
        this.listener.onTextSubmitted(this.searchField.getText(), null);
        this.resultsList.setAdapter(new SearchResultsAdapter(list));
    }

    public final void onDismissRequested(Boolean dismiss) {
        if (dismiss.booleanValue()) {
            dismiss();
        }
    }

    public void setPredictions(PredictionsList predictionsList) {
        // setPredictions and setFilters use viewModel directly, so they need onCreateView to have
        // run. closeSearch instead skips its call when there is no view model.
        this.viewModel.setPredictions(predictionsList);
    }

    public void setFilters(JsonObject filter) {
        this.viewModel.setFilters(filter);
    }

    public void setLoading(boolean loading) {
        MeliSpinner meliSpinner = (MeliSpinner) this.rootView.findViewById(ViewIds.progress_view);
        // True hides both the empty message and the list behind the spinner. False hides the
        // spinner and shows the list, leaving the empty message alone.
        if (loading) {
            meliSpinner.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.resultsList.setVisibility(View.GONE);
            return;
        }
        meliSpinner.setVisibility(View.GONE);
        this.resultsList.setVisibility(View.VISIBLE);
    }

    public void closeSearch() {
        SearchViewModel searchViewModel = this.viewModel;
        // Null until onCreateView, so closing before the dialog was ever shown does nothing.
        if (searchViewModel != null) {
            searchViewModel.close();
        }
    }
}
