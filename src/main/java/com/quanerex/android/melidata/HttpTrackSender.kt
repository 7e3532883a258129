/*
 * Sends track and event payloads over Retrofit to a configured endpoint, and adds metadata headers
 * to every request. configure must run before any send, because both lateinit fields are set only
 * there. It stores the trackeable and then builds the service, whose interceptor reads that
 * trackeable for the site header. sendEvent and sendTracks both go through sendPayload, which
 * turns the string into bytes, compresses them, wraps them as a JSON body and posts them to
 * "tracks" or "tracks/mobile".
 */
package com.quanerex.android.melidata

import com.quanerex.android.melidata.storage.AuthTokenManager as AuthTokenStorage
import com.quanerex.android.melidata.utils.DateUtils
import retrofit2.converter.gson.GsonConverterFactory
import app.network3.RetrofitBuilder
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.Response
import java.util.Date

/**
 * TrackSender implementation that uses OkHttp to send tracks to the Melidata Track API.
 * Handles compression, authentication, and HTTP communication.
 */
class HttpTrackSender : TrackSender {

    private lateinit var melidataTrackService: TrackService
    private lateinit var trackeable: MeliDataTrackeable
    private val compressor = PayloadCompressor()

    override fun configure(
        meliDataTrackeable: MeliDataTrackeable,
        melidataEndpoint: String
    ) {
        trackeable = meliDataTrackeable
        // Must follow the assignment above, since serviceFor reads trackeable when it builds the
        // interceptor.
        melidataTrackService = serviceFor(melidataEndpoint)
    }

    private fun serviceFor(endpoint: String): TrackService {
        // The interceptor keeps the trackeable it receives here, so each service built by
        // serviceFor uses the current one.
        val headersInterceptor = MelidataHeadersInterceptor(trackeable)

        return RetrofitBuilder
            .newBuilder(endpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .addInterceptor(headersInterceptor)
            .create(TrackService::class.java)
    }

    /**
     * The setting melidata.api.url points the tracks at another intake (the stand-in in
     * stubs/intake on this machine); it is read for each send, since the sender is configured
     * once per process.
     */
    private fun service(): TrackService =
        System.getProperty("melidata.api.url")?.let { serviceFor(it) } ?: melidataTrackService

    override fun sendEvent(payload: String): TrackSender.Response? {
        return sendPayload(payload, isTracks = false)
    }

    override fun sendTracks(payload: String): TrackSender.Response? {
        return sendPayload(payload, isTracks = true)
    }

    private fun sendPayload(payload: String, isTracks: Boolean): TrackSender.Response? {
        // If the string cannot be turned into bytes, nothing is sent and the caller gets null.
        val payloadBytes = compressor.stringToBytes(payload) ?: return null
        val compressedPayload = compressor.compress(payloadBytes)
        // When compress returns null, requestBody is null, and that null body is still passed to
        // the service.
        val requestBody = compressedPayload?.let {
            RequestBody.create(
                "application/json".toMediaType(),
                it
            )
        }

        return if (isTracks) {
            service().postMobileTracks(requestBody)
        } else {
            service().event(requestBody)
        }
    }

    private class MelidataHeadersInterceptor(
        private val trackeable: MeliDataTrackeable
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain.request().newBuilder()

            // The gzip and SDK-version headers are set on every request, whatever the body holds.
            newRequest.addHeader("Content-Encoding", "gzip")
            newRequest.addHeader("X-melidata-site", resolveSite())
            newRequest.addHeader("X-melidata-sdk-version", "0.1")

            val deviceTimeMillis = System.currentTimeMillis()
            // Both time headers come from the same deviceTimeMillis, so they agree. The formatted
            // one is left out when formatTimestamp returns null, but the raw millis header is
            // always sent.
            DateUtils.formatTimestamp(Date(deviceTimeMillis))?.let { deviceTimestamp ->
                newRequest.addHeader("X-device-timestamp", deviceTimestamp)
            }
            newRequest.addHeader("X-device-time", deviceTimeMillis.toString())

            // The two auth headers are added together, and only when the stored token is non-null
            // and non-empty.
            AuthTokenStorage.sharedInstance.getAuthToken()
                ?.takeIf { it.length != 0 }
                ?.let { token ->
                    newRequest.addHeader("X-Auth-Method", "melidata")
                    newRequest.addHeader("Authorization", "Bearer $token")
                }

            return chain.proceed(newRequest.build())
        }

        private fun resolveSite(): String {
            // A null site is sent as "UNKNOWN", so the header always has a value.
            return if (trackeable.site != null) trackeable.site else "UNKNOWN"
        }
    }
}
