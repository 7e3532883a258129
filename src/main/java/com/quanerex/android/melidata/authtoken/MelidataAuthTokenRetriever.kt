package com.quanerex.android.melidata.authtoken

import retrofit2.converter.gson.GsonConverterFactory
import com.quanerex.android.melidata.authtoken.AuthTokenRetriever.Response
import app.network3.RetrofitBuilder
import com.quanerex.android.melidata.MeliDataTrackeable
import com.quanerex.android.melidata.utils.DateUtils as DateFormatter
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Date

/**
 * Internal retriever for the Melidata auth token backed by an HTTP service.
 */
class MelidataAuthTokenRetriever : AuthTokenRetriever {
    /** HTTP interface for Melidata auth token */
    private lateinit var mMelidataAuthTokenService: AuthTokenService

    /**
     * Initializes a melidata auth token retriever instance.
     *
     * @param trackable Object with site info for auth token headers.
     * @param melidataEndpoint Base URL for melidata auth token HTTP service.
     */
    override fun initialize(trackable: MeliDataTrackeable, melidataEndpoint: String) {
        //Creates authentication headers interceptor
        val headerInterceptor = MelidataHeaderInterceptor(trackable)

        //Builds HTTP service interface with the network adapters
        mMelidataAuthTokenService = RetrofitBuilder.newBuilder(melidataEndpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .addInterceptor(headerInterceptor).create(AuthTokenService::class.java)
    }

    /**
     * Fetches auth token for specified project id.
     *
     * @param projectId Project id.
     * @return HTTP response containing auth token context info.
     */
    override fun fetchAuthToken(projectId: String?): Response? {
        return fetchAuthTokenFromService(projectId)
    }

    /**
     * Gets data from Melidata HTT auth token service.
     */
    fun fetchAuthTokenFromService(projectId: String?): Response? {
        return projectId?.let{
            // A null project id skips the request entirely and yields a null response; otherwise
            // the id's bytes are sent raw as a JSON body.
            val content = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                it.toByteArray()
            )
            // Fails with UninitializedPropertyAccessException if initialize has not been called
            // first.
            mMelidataAuthTokenService.requestAuthToken(content)
        }
    }

    /**
     * Interceptor for Melidata auth token HTTP service requirements.
     */
    private class MelidataHeaderInterceptor
        (private val trackable: MeliDataTrackeable) : Interceptor {

        // Runs on every request made through the service, so each call gets a fresh timestamp
        // pair.
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            //Gets builder
            val request = chain.request().newBuilder()
            //Applies melidata headers findings
            request.addHeader("X-melidata-site", siteOrUnknown)
            request.addHeader("X-melidata-sdk-version", "0.1")
            request.addHeader("X-public", "true")
            //Applies X-device-timestamp
            val currentTime = System.currentTimeMillis()
            // The formatted timestamp may be null, in which case only X-device-time is sent.
            val deviceTimestamp = DateFormatter.format(Date(currentTime))
            if (deviceTimestamp != null) {
                request.addHeader("X-device-timestamp", deviceTimestamp)
            }
            //Applies X-device-time
            val deviceTime = currentTime.toString()
            request.addHeader("X-device-time", deviceTime)
            //Applies keepalive
            request.addHeader("Connection", "keep-alive")
            // Headers are added to a copy of the request; the original request object is left
            // unchanged.
            return chain.proceed(request.build()) // continue
        }

        /**
         * Gets the Site value or Unknown.
         */
        private val siteOrUnknown: String
            get() = trackable.site ?: "UNKNOWN"
    }

    companion object
}
