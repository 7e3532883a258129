/*
 * Review-specific challenge state: the six common fields go to BaseChallenge, and the explanation,
 * review data and action are kept in final fields for the view model to publish.
 */
package review.onboarding;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;

import java.util.List;

public class ReviewState extends BaseChallenge {

    public final Explanation explanation;
    public final ReviewData2 review;
    public final Action action;

    /**
     * Arguments follow the order mapReview uses: key, token, id, the last-challenge flag,
     * validations, errors, then the three review parts.
     */
    public ReviewState( String key,  String token, String id,
            boolean lastChallenge,  List validations,  List errors,
             Explanation explanation, ReviewData2 review,  Action action) {

        super(key, token, id, lastChallenge, validations, errors);
        this.explanation = explanation;
        this.review = review;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public Explanation getExplanation() {
        return explanation;
    }

    public ReviewData2 getReview() {
        return review;
    }
}
