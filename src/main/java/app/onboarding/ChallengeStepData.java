/*
 * Carries one single-input onboarding step: the common challenge state held by BaseChallengeState
 * plus the ComponentInfo for the input field. InputViewModel builds it from an OUSingleInput, and
 * the fragment reads its input and action.
 */
package app.onboarding;

import app.base.BaseChallengeState;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class ChallengeStepData extends BaseChallengeState {

    public final ComponentInfo input;

    public ComponentInfo getInput() {
        return input;
    }

    /**
     * Every argument except input goes to the base constructor in the same order.
     */
    public ChallengeStepData(String token, String trackId, String trackInitiative, boolean lastChallenge, List validations, List validation, ProgressModel progress, Explanation explanation, Action action, ComponentInfo input) {
        super(token, trackId, trackInitiative, lastChallenge, validations, validation, progress, explanation, action);
        this.input = input;
    }
}
