package com.quanerex.android.authentication.data.source

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication.networking.IgniteServiceHolder
import authorization.AuthorizationHeader as AccessTokenEncoder
import retrofit2.Response

/**
 * Remote data source for featureflag.
 */
internal class FeatureFlagRemoteDataSource(
    private val featureFlagAdapter: IgniteServiceHolder
) {

    /**
     * Asks the server if the feature is enabled. With an access token the token-based request
     * is tried first; without a token, or when that request gives nothing, the feature is
     * fetched by its key only.
     *
     * @param featureName Feature key to ask.
     * @param accessToken Optional access token of the session.
     * @return Response with the FeatureFlagFeatureEnabledResponse.
     */
    suspend fun isFeatureEnabled(
        featureName: String,
        accessToken: String?
    ): Response<FeatureFlagFeatureEnabledResponse> {

        // With no token the keyless request is the only one made.
        if (accessToken == null) {
            return featureFlagAdapter.getService().getFeatureFlagPublic(featureName)
        }

        val encoder = AccessTokenEncoder(accessToken)
        // A null from the token-based call triggers a second, keyless request; exceptions from the
        // first call are not caught here and skip the fallback.
        return featureFlagAdapter.getService().getFeatureFlag(featureName, encoder.value())
            ?: featureFlagAdapter.getService().getFeatureFlagPublic(featureName)
    }
}
