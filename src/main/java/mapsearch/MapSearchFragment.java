package mapsearch;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.session.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.maps.adapters.MapSearchResultsAdapter;
import com.quanerex.android.maps.domain.MapSearchState;

import resource.ids2.LayoutIds;
import resource.ids2.StyleIds;
import resource.ids2.ViewIds;

import java.util.List;

/**
 * Dialog fragment that shows the map search box and its results.
 */
public class MapSearchFragment
    extends DialogFragment {

    /**
     * These view fields are null until onCreateView has run, and they keep their old views after
     * onDestroyView.
     */
    public ImageView backButton;

    public ImageView clearButton;

    public EditText searchBox;

    public ViewGroup resultsContainer;

    public RecyclerView resultsList;

    public MapSearchState searchState;

    /**
     * Reads the fragment arguments. They must be set before this runs, because getArguments() is
     * dereferenced without a null check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle arguments = getArguments();
        // The value under "search_box_interface" is read and passed on. It is not stored in this
        // fragment.
        c_2.a(arguments.getSerializable("search_box_interface"));
        // The cast throws ClassCastException if the argument holds some other type. The listener
        // is read here but not kept.
        final MapSearchResultsAdapter.SearchResultClickListener searchResultClickListener =
            (MapSearchResultsAdapter.SearchResultClickListener) arguments
                .getSerializable("search_result_click_listener");
        // showResults depends on this field, so it stays null until this method runs.
        searchState = (MapSearchState) arguments.getSerializable("search_state");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with container as parent for layout params, without attaching it.
        final View layout = inflater.inflate(LayoutIds.mapSearchFragment, container, false);

        setCancelable(true);
        searchBox = (EditText) layout.findViewById(ViewIds.searchInput);
        // The search box takes focus when the view is created.
        searchBox.requestFocus();

        clearButton = (ImageView) layout.findViewById(ViewIds.clearButton);
        backButton = (ImageView) layout.findViewById(ViewIds.backButton);
        resultsList = (RecyclerView) layout.findViewById(ViewIds.resultsList);
        resultsContainer = (ViewGroup) layout.findViewById(ViewIds.resultsContainer);

        return layout;
    }

    @Override
    public void onDestroyView() {
        // The results container is emptied before the superclass tears the view down, so its
        // children are released with this view.
        resultsContainer.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The dialog is built with the search dialog style instead of the default theme.
        final Dialog dialog = new Dialog(getActivity(), StyleIds.searchDialog);
        final Window window = dialog.getWindow();
        // Without a window, the dialog is returned with no soft-input mode or animation set.
        if (window == null) {
            return dialog;
        }
        // The window resizes for the keyboard so the results stay visible above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.getAttributes().windowAnimations = StyleIds.searchDialogAnimation;
        return dialog;
    }

    /**
     * Show search results.
     *
     * @param searchResults Search results to be put in the list.
     */
    public void showResults(final List searchResults) {
        // Requires onActivityCreated to have set searchState, and resultsList to have an adapter
        // of type MapSearchResultsAdapter. Otherwise this throws.
        searchState.setSearchResults(searchResults);
        // Show the results.
        setViewVisibility(resultsList, View.VISIBLE);
        ((MapSearchResultsAdapter) resultsList.getAdapter()).setResults(searchResults);

        // Hide the currently showing views if there are search results.
        final View view = getView();
        // getView() is null once the view is destroyed. In that case only the state and the list
        // are updated.
        if (view != null) {
            final View noResultsView = view.findViewById(ViewIds.noResultsView);
            final View placeholderView = view.findViewById(ViewIds.placeholderView);
            // An empty list shows the no-results view in place of the results.
            setViewVisibility(noResultsView, searchResults.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            setViewVisibility(placeholderView, View.INVISIBLE);
        }
    }

    /**
     * Sets the visibility of the view if it is not null.
     *
     * @param view the View in question
     * @param visibility one of the visibility constants from View
     */
    public final void setViewVisibility(final View view, int visibility) {
        // A missing view is ignored, so layouts that lack an optional view still work.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
