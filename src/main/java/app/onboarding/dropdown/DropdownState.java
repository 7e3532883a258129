/*
 * Challenge state for a single searchable dropdown: everything except the SearchableModel is
 * handed to BaseChallengeState, and the model is kept here for the view model and fragment to
 * read.
 */
package app.onboarding.dropdown;

import app.base.BaseChallengeState;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class DropdownState extends BaseChallengeState {
    public final SearchableModel searchable;

    public DropdownState(String id, String title, String subtitle, boolean enabled, List components, List errors, ProgressModel progressModel, Explanation explanation, SearchableModel searchableModel, Action action) {
        // The action argument comes last in this constructor but is passed to the base class right
        // after the explanation.
        super(id, title, subtitle, enabled, components, errors, progressModel, explanation, action);
        this.searchable = searchableModel;
    }

    public SearchableModel getSearchable() {
        return this.searchable;
    }
}
