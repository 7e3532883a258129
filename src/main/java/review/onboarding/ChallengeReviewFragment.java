/*
 * Shows the review step of an onboarding challenge: it obtains its ChallengeReviewViewModel
 * through a factory, observes the model's explanation, review and action LiveData, and fills the
 * matching widgets found in rootView. Input flows back the other way: a review comment goes to
 * trackReview, and choosing an action dispatches its tracking event and then activates the model.
 * Each resume asks the model to revalidate.
 */
package review.onboarding;

import app.resources5.StringIds;
import app.resources5.ViewIds;
import app.tracking5.TrackingEventData;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeFragment;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.ExplanationWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.review_widget.ReviewWidget;

public class ChallengeReviewFragment extends ChallengeFragment<ChallengeReviewViewModel> {

    public static ChallengeReviewFragment newInstance() {
        return new ChallengeReviewFragment();
    }

    /**
     * Supplies the layout id, taken from the StringIds constants.
     */
    @Override
    public int getLayoutId() {
        return StringIds.REVIEW_LAYOUT;
    }

    /**
     * Observers are tied to the view lifecycle owner, so they stop when the view is destroyed and
     * a recreated view registers fresh ones; each new value redraws its widget.
     */
    @Override
    public void initViews() {
        ((ChallengeReviewViewModel) this.challengeViewModel)
                .getExplanationLiveData()
                .observe(getViewLifecycleOwner(), explanation -> this.showExplanation((Explanation) explanation));
        ((ChallengeReviewViewModel) this.challengeViewModel)
                .getReviewLiveData()
                .observe(getViewLifecycleOwner(), reviewData -> this.showReviewWidget((ReviewData2) reviewData));
        ((ChallengeReviewViewModel) this.challengeViewModel)
                .getActionLiveData()
                .observe(getViewLifecycleOwner(), action -> this.showActionWidget((Action) action));
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the existing model if one was already
     * created, so the factory and this challengeResponse matter only the first time.
     */
    @Override
    public ChallengeReviewViewModel createChallengeViewModel(ChallengeResponse  challengeResponse) {
        ChallengeReviewViewModelFactory factory = new ChallengeReviewViewModelFactory( challengeResponse);
        return new ViewModelProvider(this, factory).get(ChallengeReviewViewModel.class);
    }

    /**
     * Sets the data and the selection listener before enabling the widget and registering it as a
     * component with the base fragment.
     */
    public final void showActionWidget(Action action) {
        ActionWidget actionWidget = rootView.findViewById(ViewIds.ACTION_WIDGET);
        actionWidget.setData(action);
        actionWidget.setActionListener((event) -> onActionSelected(event));
        actionWidget.enable();
        registerComponent(actionWidget);
    }

    public final void showExplanation(Explanation explanation) {
        ExplanationWidget explanationWidget = rootView.findViewById(ViewIds.EXPLANATION_WIDGET);
        explanationWidget.setData(explanation);
    }

    public final void showReviewWidget(ReviewData2 reviewData) {
        ReviewWidget reviewWidget = rootView.findViewById(ViewIds.REVIEW_WIDGET);
        reviewWidget.setReviewData(reviewData, (string) -> onReviewInput(string));
    }

    /**
     * The tracking event is dispatched before activate, which in the model pushes a confirm
     * payload to textEvents.
     */
    public final void onActionSelected( TrackingEventData watchTimeEvent) {
        dispatchEvent(watchTimeEvent);
        ((ChallengeReviewViewModel) challengeViewModel).activate();
    }

    public final void onReviewInput(String comment) {
        ((ChallengeReviewViewModel) challengeViewModel).trackReview(comment);
    }

    /**
     * Revalidates on every resume; refresh itself returns early until a challenge exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ChallengeReviewViewModel) challengeViewModel).refresh();
    }

    @Override
    public void onViewCreated(View view,  Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
