/*
 * Challenge state for the user-identification step. It adds two things to the base challenge
 * fields: the identification field model and a ComponentInfo snapshot of that field's input.
 * UserIdentificationViewModel builds it, replaces inputState when another identification type is
 * selected, and publishes it to the fragment, which binds it to the input widget.
 */
package onboarding.identification;

import challenge.BaseChallengeState;
import app.onboarding.ComponentInfo;

import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.List;

public class ChallengeState extends BaseChallengeState {
    /**
     * Not final because onItemSelected in the view model rebuilds this snapshot from the field
     * whenever the selected type changes.
     */
    public ComponentInfo inputState;
    /**
     * Same field instance that the view model mutates on text and selection changes.
     */
    public final UserIdentificationField userIdentification;

    public ChallengeState(String id, String title, String subtitle, boolean isEnabled, List components, List errors, ProgressModel progressModel, Explanation explanation, Action action, UserIdentificationField userIdentification, ComponentInfo inputState) {
        super(id, title, subtitle, isEnabled, components, errors, progressModel, explanation, action);
        this.userIdentification = userIdentification;
        this.inputState = inputState;
    }

    public UserIdentificationField getUserIdentification() {
        return this.userIdentification;
    }

    public ComponentInfo getInputState() {
        return this.inputState;
    }

    public void setInputState(ComponentInfo inputState) {
        this.inputState = inputState;
    }
}
