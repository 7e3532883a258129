package challenges;

import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent;

import java.util.List;

/** A challenge built around one component, which must come with an id. */
public abstract class BaseChallengeState extends BaseChallenge {
    public BaseChallengeState(String token, String trackId, String trackInitiative, boolean lastChallenge, List validations, List errors) {
        super(token, trackId, trackInitiative, lastChallenge, validations, errors);
    }

    public abstract OUComponent getComponent();
}
