package com.quanerex.android.remedy.unified_onboarding.challenges.model;

import app.base.BaseChallengeState;
import app.forms.checked.CheckedModel;
import app.onboarding.ComponentInfo;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

/**
 * The store challenge's state: its address search, map, inputs and check; the optional ones are
 * null when the challenge has none.
 */
public class ChallengeModel extends BaseChallengeState {
    private final String message;
    private final SearchableModel searchable;
    private final UserMapModel userMap;
    private final ComponentInfo userInput;
    private final ComponentInfo secondaryInput;
    private final SearchableModel secondarySearchable;
    private final CheckedModel checkable;
    private final String disclaimer;

    public ChallengeModel(String token, List validations, String trackId, String trackInitiative, String message, List errors, ProgressModel progress, Explanation explanation, Action action, SearchableModel searchable, UserMapModel userMap, ComponentInfo userInput, ComponentInfo secondaryInput, SearchableModel secondarySearchable, CheckedModel checkable, String disclaimer) {
        super(token, trackId, trackInitiative, false, validations, errors, progress, explanation, action);
        this.message = message;
        this.searchable = searchable;
        this.userMap = userMap;
        this.userInput = userInput;
        this.secondaryInput = secondaryInput;
        this.secondarySearchable = secondarySearchable;
        this.checkable = checkable;
        this.disclaimer = disclaimer;
    }

    public String getMessage() {
        return message;
    }

    public SearchableModel getSearchable() {
        return searchable;
    }

    public UserMapModel getUserMap() {
        return userMap;
    }

    public ComponentInfo getUserInput() {
        return userInput;
    }

    public ComponentInfo getSecondaryInput() {
        return secondaryInput;
    }

    public SearchableModel getSecondarySearchable() {
        return secondarySearchable;
    }

    public CheckedModel getCheckable() {
        return checkable;
    }
}
