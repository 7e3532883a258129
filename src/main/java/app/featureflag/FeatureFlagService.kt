/*
 * Retrofit interface that fetches a feature flag's enabled state, using the flag id as the path
 * relative to the service's base URL. One variant sends an Authorization header; the public one
 * sends none.
 */
package app.featureflag

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.Response

interface FeatureFlagService {
    /**
     * Retrofit omits the Authorization header when the value is null. A non-2xx reply is returned
     * in the Response rather than thrown.
     */
    @GET("{flag_id}")
    suspend fun getFeatureFlag(
        @Path("flag_id") flag: String,
        @Header("Authorization") authorization: String?,
    ): Response<FeatureFlagFeatureEnabledResponse>

    @GET("{flag_id}")
    suspend fun getFeatureFlagPublic(
        @Path("flag_id") flag: String
    ): Response<FeatureFlagFeatureEnabledResponse>
}
