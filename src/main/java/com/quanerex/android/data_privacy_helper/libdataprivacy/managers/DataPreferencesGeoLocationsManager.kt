/*
 * Talks to the personal data preferences service for the logged-in user and site, and keeps the
 * geolocation it returns in a GeolocationStore. Each request first needs a user id and a site id
 * from Authentication, and a user id that UserIdValidator accepts; without them it does nothing or
 * returns null. getGeolocationPreferenceFromExternalSource refreshes the store and reports any
 * failure as a tracked HTTP_ERROR event instead of throwing. The read and save methods return null
 * or false on failure. createApi builds the Retrofit client these calls go through.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.managers

import com.quanerex.android.authentication.Authentication
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeoLocations
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GetGeoLocationsPreferencesResponse
import com.quanerex.android.data_privacy_helper.libdataprivacy.utils.MelidataTrackerHelper
import com.quanerex.android.local.storage.io.aes.InvalidEncryptException
import device.DeviceInfo
import geolocation.GeolocationStore
import app.context.holder.ContextHolder
import app.network3.RetrofitBuilder
import preferences.PersonalDataPreferencesApi
import validation.UserIdValidator
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * This class fetches geolocation data from the external api and,
 * when the response is valid, saves it through the geolocation use case.
 * @param api the api to get new data for
 * @param geolocationUseCase the use case that saves the fetched data
 */
internal class DataPreferencesGeoLocationsManager(
    private val api: PersonalDataPreferencesApi,
    private val geolocationUseCase: GeolocationStore,
    private val flagManager: ContextHolder = ContextHolder()
) {
    private val trackerHelper = MelidataTrackerHelper

    /**
     * This method is used to clear the preferences from the Api Preferences.
     */
    fun clearPreferences() {
        geolocationUseCase.isEnabled()
    }

    /**
     * This method updates the cache fetching a geolocation preference from external source
     */
    suspend fun getGeolocationPreferenceFromExternalSource() {
        val userId = Authentication.getUserId()
        val siteId = Authentication.getSiteId()

        // Without either id the refresh ends silently, with no tracking event, and a user id
        // rejected by UserIdValidator below is skipped the same way.
        if (siteId == null || userId == null) return

        val isUserIdValid = UserIdValidator.isValid(userId)
        if (isUserIdValid) {

            try {
                // The user id is parsed to Long inside the try, so a non-numeric id surfaces as a
                // NumberFormatException that is tracked in the unknown group.
                val responseApi = api?.getGeolocation(userId.toLong(), siteId, "ML")

                if (responseApi == null) {
                    throw Exception("data-privacy-helper: Response api is null.")
                }
                val responseBody: GeolocationData? = responseApi.body()

                if (responseBody != null && responseApi.isSuccessful){
                    geolocationUseCase.saveGeolocation(responseBody)
                } else {
                    // A failed response is turned into an HttpException so the catch below reports
                    // it. For example, a 404 with no error body becomes an HttpException with code
                    // 404 and the fallback text body, and is tracked with status_code 404 and
                    // group server.
                    val errorResponseBody = responseApi.errorBody() ?: "Empty error body.".toResponseBody(
                        "application/json; charset=utf-8".toMediaType()
                    )
                    // Response.error rejects codes below 400 with IllegalArgumentException, so a
                    // successful response without a body is tracked in the unknown group instead.
                    throw HttpException(
                        Response.error<GeolocationData>(
                            responseApi.code(),
                            errorResponseBody
                        )
                    )
                }
            } catch (theException: Throwable) {
                // Throwable is caught, so a coroutine cancellation, which is a
                // CancellationException, is also swallowed here and reported in the networking
                // group rather than propagated.
                val errorProperties = hashMapOf<String, Any>()
                errorProperties["type"] = theException.javaClass.simpleName
                // Without a cause this stores the literal text null.
                errorProperties["cause"] = theException.cause.toString()
                errorProperties["description"] = theException.toString()
                // Groups are checked in order and the first match wins. HttpException is the only
                // group that adds status_code.
                if (theException is UnknownHostException ||
                    theException is ConnectException ||
                    theException is SocketTimeoutException ||
                    theException is CancellationException ||
                    theException is SocketException ||
                    theException is SSLHandshakeException) {
                    errorProperties["group"] = "networking"
                } else if (theException is HttpException) {
                    errorProperties["status_code"] = theException.code()
                    errorProperties["group"] = "server"
                } else if (theException is InvalidEncryptException) {
                    errorProperties["group"] = "dependencies"
                } else {
                    errorProperties["group"] = "unknown"
                }
                trackerHelper.trackEvent(
                    MelidataTrackerHelper.SpecificPath.HTTP_ERROR,
                    errorProperties
                )
            }

        }
    }

    /**
     * Reads the logged-in user's geolocation preferences for the app; null without a valid user
     * and site or when the service does not answer them.
     */
    suspend fun getGeoLocationsPreferences(appName: String): GetGeoLocationsPreferencesResponse? {
        // Returns null early, without tracking, when the user id is missing or invalid or the site
        // is missing. A non-success response also yields null, because body() is null then.
        val userId = Authentication.getUserId()?.takeIf { UserIdValidator.isValid(it) } ?: return null
        val siteId = Authentication.getSiteId() ?: return null
        return try {
            api.getGeolocationPreferences(userId.toLong(), siteId, "ML", appName).body()
        } catch (theException: Exception) {
            // Only the exception type is tracked here, without group, cause or status code.
            trackerHelper.trackEvent(MelidataTrackerHelper.SpecificPath.HTTP_ERROR, hashMapOf("type" to theException.javaClass.simpleName))
            null
        }
    }

    /**
     * Sends the user's geolocation consent to the service and keeps the preferences it answers;
     * null without a valid user and site, false when the service does not take it.
     */
    suspend fun saveGeoLocationsPreferences(geoLocations: GeoLocations): Boolean? {
        val userId = Authentication.getUserId()?.takeIf { UserIdValidator.isValid(it) } ?: return null
        val siteId = Authentication.getSiteId() ?: return null
        return try {
            val saved = api.saveGeolocation(userId.toLong(), siteId, "ML", GetGeoLocationsPreferencesResponse(geoLocations)).body()
            // True only when the service answered with a body and saveGeolocation's result is
            // non-null. A non-success response gives false without tracking.
            saved?.let { geolocationUseCase.saveGeolocation(it) } != null
        } catch (theException: Exception) {
            trackerHelper.trackEvent(MelidataTrackerHelper.SpecificPath.HTTP_ERROR, hashMapOf("type" to theException.javaClass.simpleName))
            false
        }
    }

    companion object {
        fun createApi(): PersonalDataPreferencesApi {
            // The base URL comes from the dataprivacy.api.url system property when it is set, else
            // from the built-in default. Connect, read and write each time out after 800 ms, so a
            // slow service ends in SocketTimeoutException, which the refresh tracks as networking.
            return RetrofitBuilder.newBuilder(System.getProperty("dataprivacy.api.url") ?: "https://mobile.example/personal-data-preferences/")
                .connectTimeout(800L, TimeUnit.MILLISECONDS)
                .readTimeout(800L, TimeUnit.MILLISECONDS)
                .writeTimeout(800L, TimeUnit.MILLISECONDS)
                .withDeviceInfo(DeviceInfo.current())
                .create(PersonalDataPreferencesApi::class.java)
        }
    }
}
