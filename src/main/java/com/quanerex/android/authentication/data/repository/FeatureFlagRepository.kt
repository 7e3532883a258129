package com.quanerex.android.authentication.data.repository

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource

/**
 * Repository from featureflag service.
 */
internal class FeatureFlagRepository(
    private val remoteDataSource: FeatureFlagRemoteDataSource
) {

    /**
     * Gets if the feature is enabled from the server. When the server gives no body or an
     * unsuccessful response, a response built with the responseOnError value is returned.
     * @param featureName feature key.
     * @param responseOnError value for the response on case of error.
     * @param accessToken optional access token of the session.
     * @return FeatureFlagFeatureEnabledResponse for the response.
     */
    suspend fun isFeatureEnabled(
        featureName: String,
        responseOnError: Boolean,
        accessToken: String? = null
    ): FeatureFlagFeatureEnabledResponse {
        val apiResponse = remoteDataSource.isFeatureEnabled(featureName, accessToken)
        var response = apiResponse.body()
        // A body from an unsuccessful response is discarded rather than trusted.
        if (response == null || !apiResponse.isSuccessful) {
            response = null
        }
        // The fallback carries the asked key as its id, so callers always get a response naming
        // the feature they asked for.
        return response ?: FeatureFlagFeatureEnabledResponse(featureName, responseOnError)
    }
}
