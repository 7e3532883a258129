/*
 * Holds the KycData for a challenge with at most one body. Each constructor fills at most one of
 * the two body fields and leaves the other null, while kycData is final and both body fields stay
 * public and reassignable after construction.
 */
package com.quanerex.android.remedy.dtos;

import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody;
import com.quanerex.android.remedy.models.KycData;

public class ChallengeData {
    public final KycData kycData;
    public ChallengeBody challengeBody;
    public ChallengeMultipleBody challengeMultipleBody;

    public ChallengeData(KycData kycData) {
        this.kycData = kycData;
    }

    public ChallengeData(KycData kycData, ChallengeBody challengeBody) {
        this.kycData = kycData;
        this.challengeBody = challengeBody;
    }

    public ChallengeData(KycData kycData, ChallengeMultipleBody challengeMultipleBody) {
        this.kycData = kycData;
        this.challengeMultipleBody = challengeMultipleBody;
    }
}
