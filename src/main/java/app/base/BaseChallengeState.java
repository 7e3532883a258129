/*
 * Extends the base challenge with three display values: progress, explanation and main action.
 * Each is held in a public final field and also has a getter. The constructor passes its first six
 * arguments unchanged to BaseChallenge and keeps the rest.
 */
package app.base;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

/**
 * A challenge screen's state: the challenge's token, tracking ids, validations and errors, with its
 * progress, explanation and main action.
 */
public class BaseChallengeState extends BaseChallenge {
    public final ProgressModel progress;
    public final Explanation explanation;
    public final Action action;

    /**
     * validations and errors are raw Lists, so their element types go unchecked here;
     * lastChallenge and the tracking ids reach only the superclass.
     */
    public BaseChallengeState(String token, String trackId, String trackInitiative, boolean lastChallenge, List validations, List errors, ProgressModel progress, Explanation explanation, Action action) {
        super(token, trackId, trackInitiative, lastChallenge, validations, errors);
        this.progress = progress;
        this.explanation = explanation;
        this.action = action;
    }

    public ProgressModel getProgress() {
        return progress;
    }

    public Explanation getExplanation() {
        return explanation;
    }

    public Action getAction() {
        return action;
    }
}
