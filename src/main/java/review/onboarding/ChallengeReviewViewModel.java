/*
 * Turns an OUReview challenge into a ReviewState and publishes its explanation, review data and
 * action through three LiveData fields for the fragment. createChallenge, an override of the base
 * class, does the mapping, and the casts in onChallengeLoaded and resetStateObservers depend on
 * challenge holding that ReviewState. User events become PayloadBuilder payloads pushed to
 * textEvents: a confirm flag on activation and the comment text on review input.
 */
package review.onboarding;

import app.forms.PayloadBuilder;
import app.mapper.ModelMapper;
import app.review.ListRef;
import app.state.SavedStateHolder;
import app.tracking5.ChallengeTracker;
import app.tracking5.EventFilter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewList;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUReview;

import java.util.Map;

public class ChallengeReviewViewModel extends ChallengeViewModel {

    public final MutableLiveData<Explanation> explanationLiveData = new MutableLiveData<>();
    public final MutableLiveData<ReviewData2> reviewLiveData = new MutableLiveData<>();
    public final MutableLiveData<Action> actionLiveData = new MutableLiveData<>();

    /**
     * Builds the payloads pushed to textEvents; the factory creates it from the challenge token.
     */
    public final PayloadBuilder tracker;

    public ChallengeReviewViewModel(ChallengeResponse response, SavedStateHolder savedStateHolder,
                                    PayloadBuilder tracker, ChallengeTracker challengeTracker,
                                    EventFilter navigationHandler, Map map) {
        super(response, savedStateHolder, challengeTracker, navigationHandler, map);
        this.tracker = tracker;
    }


    /**
     * Runs the base activation first and only then emits the confirm payload.
     */
    @Override
    public void activate() {
        super.activate();
        textEvents.setValue(tracker.addBoolean("confirm", true));
    }

    /**
     * Registers the review's ListRef as a component; mapReview creates it from the review list id
     * with a null second argument.
     */
    @Override
    public void onChallengeLoaded() {
        ReviewState template = (ReviewState) challenge;

        ListRef listRef = template.getReview().getListRef();
        addComponent(listRef);
    }

    public LiveData<Action> getActionLiveData() {
        return actionLiveData;
    }

    public LiveData<Explanation> getExplanationLiveData() {
        return explanationLiveData;
    }

    public LiveData<ReviewData2> getReviewLiveData() {
        return reviewLiveData;
    }

    public ReviewState toReviewState( OUReview  template) {
        return mapReview(template);
    }

    /**
     * Copies identity and flags from the template, maps validations and errors, and wraps the
     * review list with a new ListRef built from its id; a null review list throws
     * NullPointerException at reviewList.id.
     */
    public final ReviewState mapReview( OUReview  template) {
        ReviewList reviewList = template.getReviewList();
        return new ReviewState(
                template.getKey(),
                template.getToken(),
                template.getId(),
                template.isLastChallenge(),
                ModelMapper.mapValidations(template.getValidations()),
                mapErrors(template.getErrors()),
                template.getExplanation(),
                new ReviewData2(reviewList, new ListRef(reviewList.id, null)),
                template.getAction()
        );
    }

    /**
     * Each call emits a payload carrying the comment under the challenge_review key.
     */
    public void trackReview(String comment) {
        textEvents.setValue(tracker.addProperty("challenge_review", comment));
    }

    @Override
    public Class getChallengeType() {
        return OUReview.class;
    }

    /**
     * Pushes the current challenge's explanation, review and action into the LiveData fields the
     * fragment observes.
     */
    @Override
    public void resetStateObservers() {
        explanationLiveData.setValue(((ReviewState) challenge).getExplanation());
        reviewLiveData.setValue(((ReviewState) challenge).getReview());
        actionLiveData.setValue(((ReviewState) challenge).getAction());
    }

    /**
     * Returns early when hasNoChallenge is true; otherwise revalidates against the challenge's own
     * validation list.
     */
    public void refresh() {
        if (hasNoChallenge()) {
            return;
        }

        validateFields(challenge.getValidations());
    }

    @Override
    public BaseChallenge createChallenge(OUChallenge challenge) {
        return toReviewState((OUReview) challenge);
    }
}
