/*
 * Reports whether the ENROLLMENT_MANAGER flag is on, asking FeatureFlagKt.isEnabled afresh on
 * every call.
 */
package enrollment.gate;

import com.quanerex.android.authentication.domain.features.FeatureFlag;

import featureflags.FeatureFlagKt;

public final class EnrollmentFeatureGate {

    public final boolean isEnrollmentManagerEnabled() {
        return FeatureFlagKt.isEnabled(FeatureFlag.ENROLLMENT_MANAGER);
    }
}
