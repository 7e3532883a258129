/*
 * Fetches one feature flag by id, sending the session's access token as the authorization header
 * value.
 */
package enrollment

import authorization.AuthorizationHeader
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import enrollment2.FeatureFlagClient

class FeatureFlagRepository2(private val featureFlagAdapter: FeatureFlagClient) {
    suspend fun getFeatureFlag(flagId: String, session: EnrollmentSession) =
        featureFlagAdapter.getFeatureFlagService().getFeatureFlag(flagId, AuthorizationHeader(session.accessToken).value())
}
