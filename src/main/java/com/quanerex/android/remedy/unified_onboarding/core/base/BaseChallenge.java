/*
 * Base data of a challenge: a token, tracking identifiers, whether it is the last step, its
 * validations and the errors to show. ChallengeViewModel rejects a challenge whose token is null
 * or empty, reads lastChallenge for isLastChallenge, and turns the errors list into component
 * error actions.
 */
package com.quanerex.android.remedy.unified_onboarding.core.base;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;

import java.util.List;

abstract public class BaseChallenge {

    protected final String token;
    protected final String trackId;
    protected final String trackInitiative;
    protected final boolean lastChallenge;
    protected final List<ValidationModel> validations;
    protected final List<ErrorItem> errors;

    public BaseChallenge(final String token,
                         final String trackId,
                         final String trackInitiative,
                         final boolean lastChallenge,
                         final List validations,
                         final List errors) {
        this.token = token;
        this.trackId = trackId;
        this.trackInitiative = trackInitiative;
        this.lastChallenge = lastChallenge;
        this.validations = validations;
        this.errors = errors;
    }

    public List getErrors() {
        return errors;
    }

    public String getToken() {
        return token;
    }

    public List getValidations() {
        return validations;
    }

}
