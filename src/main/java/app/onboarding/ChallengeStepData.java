package app.onboarding;

import app.base.BaseChallengeState;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

/**
 * Step state carrying the single input component in addition to the base challenge fields.
 */
public class ChallengeStepData extends BaseChallengeState {

    public final ComponentInfo input;

    public ComponentInfo getInput() {
        return input;
    }

    public ChallengeStepData(String id, String type, String trackId, boolean required, List validations, List validation, ProgressModel progress, Explanation explanation, Action action, ComponentInfo input) {
        super(id, type, trackId, required, validations, validation, progress, explanation, action);
        this.input = input;
    }
}
