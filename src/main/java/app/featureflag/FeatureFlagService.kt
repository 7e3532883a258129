package app.featureflag

import com.quanerex.android.authentication.data.model.FeatureFlagFeatureEnabledResponse
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Path as s_2
import retrofit2.Response

/**
 * Both calls resolve the flag id into the relative path; the first can send an Authorization
 * header, and a null value omits it.
 */
interface FeatureFlagService {
    @f_2("{flag_id}")
    suspend fun getFeatureFlag(
        @s_2("flag_id") flag: String,
        @i_2("Authorization") authorization: String?,
    ): Response<FeatureFlagFeatureEnabledResponse>

    @f_2("{flag_id}")
    suspend fun getFeatureFlagPublic(
        @s_2("flag_id") flag: String
    ): Response<FeatureFlagFeatureEnabledResponse>
}
