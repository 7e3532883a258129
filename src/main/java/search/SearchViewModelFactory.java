/*
 * Passes the dialog's SearchableModel to each new SearchViewModel. create does not check the
 * requested class and casts a new SearchViewModel to whatever type is asked for.
 */
package search;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;

/** Builds the search dialog's view model for its searchable. */
public class SearchViewModelFactory implements ViewModelProvider.Factory {
    private final SearchableModel model;

    public SearchViewModelFactory(SearchableModel model) {
        this.model = model;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SearchViewModel(model);
    }
}
