/*
 * Drives the search dialog through LiveData. loadInitialData publishes the searchable's texts and
 * all its options. onQueryChanged either filters those options locally or emits an
 * AutocompleteData for predictions, which come back through setPredictions. Picking an option
 * emits it and dismisses at once. Picking a prediction emits a PlaceDetail request and sets
 * placePending, and the dialog closes only when setFilters gets the place's detail. The shown
 * field tracks the last published list, so a selected position indexes the rows the user sees.
 */
package search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.dtos.Prediction;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The search dialog's state: the searchable's options filtered by the query, or, for a remote
 * search, the places predicted for it; a picked row is an option or a place.
 */
public class SearchViewModel extends ViewModel {
    private final SearchableModel model;
    /** One places session per dialog: its predictions and the place picked share it. */
    private final String sessionToken = UUID.randomUUID().toString();
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<String> placeholder = new MutableLiveData<>();
    private final MutableLiveData<String> emptyMessage = new MutableLiveData<>();
    private final MutableLiveData<String> actionButton = new MutableLiveData<>();
    private final MutableLiveData<List> results = new MutableLiveData<>();
    private final MutableLiveData<Option> option = new MutableLiveData<>();
    private final MutableLiveData<PlaceDetail> place = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dismiss = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showResults = new MutableLiveData<>();
    private final MutableLiveData<AutocompleteData> autocomplete = new MutableLiveData<>();
    private final MutableLiveData<Boolean> setupViews = new MutableLiveData<>();
    /**
     * This mirrors what results last published, so onItemSelected indexes the rows on screen. It
     * starts empty, so a selection made before loadInitialData is ignored.
     */
    private List shown = Collections.emptyList();
    /** A picked place whose detail hasn't come yet: closing waits for it. */
    private boolean placePending;

    public SearchViewModel(SearchableModel model) {
        this.model = model;
    }

    public void loadInitialData() {
        title.setValue(model.getModalTitle());
        placeholder.setValue(model.getModalHint());
        emptyMessage.setValue(model.getEmptyMessage());
        actionButton.setValue(model.getModalCancelButtonTitle());
        show(items());
        setupViews.setValue(true);
    }

    /** A remote search asks for the query's places; a local one filters the options by title. */
    public void onQueryChanged(String query) {
        if (model.isRemoteSearch()) {
            // A blank query emits nothing and leaves shown as it is, so earlier predictions stay
            // on screen.
            if (!query.trim().isEmpty()) {
                autocomplete.setValue(new AutocompleteData(query, sessionToken));
            }
            return;
        }
        // The query is folded the same way as the titles. An empty query matches every option with
        // a non-null title, which brings back the full list; options with a null title are never
        // matched.
        String wanted = fold(query);
        List<Option> found = new ArrayList<>();
        for (Option item : items()) {
            if (item.title != null && fold(item.title).contains(wanted)) {
                found.add(item);
            }
        }
        show(found);
    }

    public void setPredictions(PredictionsList predictions) {
        // A response with null predictions shows an empty list, which also sets showResults to
        // false.
        show(predictions.predictions == null ? Collections.emptyList() : predictions.predictions);
    }

    /** The picked place's detail answers the search as its option, with the detail as its info. */
    public void setFilters(JsonObject filter) {
        if (filter == null) {
            return;
        }
        // Missing or JSON-null keys become null fields. The option is emitted even when no place
        // was pending.
        option.setValue(new Option(text(filter, "id"), text(filter, "title"), text(filter, "sub_title"), 0, null, filter));
        // The dialog is dismissed only when a picked place was waiting. Clearing the flag lets
        // close() work again.
        if (placePending) {
            placePending = false;
            dismiss.setValue(true);
        }
    }

    public void onItemSelected(int position) {
        // An out-of-range position, such as one from a list that has since changed, is ignored.
        if (position < 0 || position >= shown.size()) {
            return;
        }
        Object item = shown.get(position);
        if (item instanceof Prediction) {
            // The flag is set before place is emitted because setValue notifies active observers
            // at once, and a close() from one of them must already see the place as pending.
            placePending = true;
            place.setValue(new PlaceDetail(((Prediction) item).placeId, sessionToken, null));
        } else {
            option.setValue((Option) item);
            dismiss.setValue(true);
        }
    }

    public void onKeyboardVisibilityChanged(boolean visible) {
        // Nothing in the dialog depends on the keyboard here.
    }

    public void clear() {
        // Resets shown to the local options, even after a remote search, before dismissing.
        show(items());
        dismiss.setValue(true);
    }

    public void close() {
        // While a place's detail is awaited, close is ignored; setFilters dismisses instead.
        if (placePending) {
            return;
        }
        dismiss.setValue(true);
    }

    private void show(List list) {
        shown = list;
        results.setValue(list);
        showResults.setValue(!list.isEmpty());
    }

    private List<Option> items() {
        List<Option> items = model.getItems();
        return items == null ? Collections.emptyList() : items;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static String fold(String text) {
        // For example, " Érico" is split by NFD into E and a combining accent; \p{M} strips the
        // accent, and the result is lowercased and trimmed to "erico", so the query "ERI" matches
        // it.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    public LiveData getTitleLiveData() {
        return title;
    }

    public LiveData getPlaceholderLiveData() {
        return placeholder;
    }

    public LiveData getEmptyMessageLiveData() {
        return emptyMessage;
    }

    public LiveData getActionButtonLiveData() {
        return actionButton;
    }

    public LiveData getResultsLiveData() {
        return results;
    }

    public LiveData getOptionLiveData() {
        return option;
    }

    public LiveData getPlaceLiveData() {
        return place;
    }

    public LiveData getDismissLiveData() {
        return dismiss;
    }

    public LiveData getShowResultsLiveData() {
        return showResults;
    }

    public LiveData getAutocompleteLiveData() {
        return autocomplete;
    }

    public LiveData getSetupViewsLiveData() {
        return setupViews;
    }
}
