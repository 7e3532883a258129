/*
 * Fetches one feature flag, using the flag id as the whole relative path and sending an
 * Authorization header; the raw Response is returned so callers can check the status.
 */
package auth.enrollment

import com.quanerex.android.authentication_enrollment.data.model.FeatureFlagFeatureEnabledResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FeatureFlagApi {
    @GET("{flag_id}")
    suspend fun getFeatureFlag(
        @Path("flag_id") flag: String,
        @Header("Authorization") authorization: String
    ): Response<FeatureFlagFeatureEnabledResponse>
}
