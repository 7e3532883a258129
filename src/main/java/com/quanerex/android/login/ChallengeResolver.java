/*
 * Callback that turns a challenge response from the login API into an IdentificationConfig.
 */
package com.quanerex.android.login;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

public interface ChallengeResolver
{
    IdentificationConfig resolveChallenge(final ChallengeResponseResource challengeResponseResource);
}
