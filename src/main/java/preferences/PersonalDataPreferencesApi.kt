/*
 * Retrofit service for a user's geolocation consent. All three calls address
 * users/{userId}/geolocation with site_id and business query values, and they return the raw
 * Response so callers check the status themselves.
 */
package preferences

import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GetGeoLocationsPreferencesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The personal data preferences service: the user's geolocation consent and essential libraries.
 */
interface PersonalDataPreferencesApi {

    @GET("users/{userId}/geolocation")
    suspend fun getGeolocation(
        @Path("userId") userId: Long,
        @Query("site_id") siteId: String,
        @Query("business") business: String
    ): Response<GeolocationData>

    /**
     * Uses the same path as getGeolocation but adds an app query value and decodes the reply into
     * the preferences response type.
     */
    @GET("users/{userId}/geolocation")
    suspend fun getGeolocationPreferences(
        @Path("userId") userId: Long,
        @Query("site_id") siteId: String,
        @Query("business") business: String,
        @Query("app") appName: String
    ): Response<GetGeoLocationsPreferencesResponse>

    /**
     * The PUT sends a full preferences object as the body and gets the geolocation data shape
     * back.
     */
    @PUT("users/{userId}/geolocation")
    suspend fun saveGeolocation(
        @Path("userId") userId: Long,
        @Query("site_id") siteId: String,
        @Query("business") business: String,
        @Body preferences: GetGeoLocationsPreferencesResponse
    ): Response<GeolocationData>
}
