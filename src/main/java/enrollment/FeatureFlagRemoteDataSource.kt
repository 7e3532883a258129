/*
 * Asks the client's feature flag service for one flag, sending the session's access token as the
 * authorization header. The raw Retrofit Response is returned, so callers must check its status
 * and body.
 */
package enrollment

import authorization.AuthorizationHeader
import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import enrollment2.FeatureFlagClient
import retrofit2.Response

/**
 * Asks the feature flag service for a flag as the session's user.
 */
class FeatureFlagRemoteDataSource(private val client: FeatureFlagClient) {

    suspend fun getFeatureFlag(key: String, session: EnrollmentSession): Response<FeatureFlagFeatureEnabledResponse> =
        client.getFeatureFlagService().getFeatureFlag(key, AuthorizationHeader(session.accessToken).value())
}
