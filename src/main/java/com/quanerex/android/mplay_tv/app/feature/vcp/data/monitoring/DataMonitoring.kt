/*
 * Records a metric hit for each content-detail response passed in and, when the status code is
 * anything other than 200, also sends an INFO-level log with the error body and request context.
 * trackHitAndMonitorError is the only public entry point. It always calls trackHit first and only
 * then, for non-200 codes, setErrorMonitoring. The class keeps no state of its own beyond the
 * injected LogReporter and UserPreference.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring

import app.config3.SiteConfig
import app.logging.ContainerHolder
import app.monitoring6.LogReporter
import app.util2.NullSafeDefaults
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import com.quanerex.android.mplay_tv.app.utils.userPreference.UserPreference
import retrofit2.HttpException
import retrofit2.Response

class DataMonitoring(
    private val errorUtils: LogReporter,
    private var userPreference: UserPreference,
) {
    /**
     * Builds one log entry for a failed response: the message joins the error body, d2Id and the
     * current user's id, and the params carry content id, attributes and start time.
     */
    private suspend fun setErrorMonitoring(response: Response<ContentDetailResponse>,
                             attributes: String?,
                             startTime: Long?,
                             d2Id: String?,
    ) {
        // string() consumes the OkHttp error body, so it is read once and kept here.
        val errorMessage = response.errorBody()?.string()
        val e = HttpException(response)
        val body = response.body()
        // Retrofit leaves body() null for non-2xx codes, so content_id is usually the empty string
        // in this path.
        val content = body?.content
        val userId = userPreference.getUser()?.id
        val specificMessage = "[LOG] - [VCPActivity] - message: $errorMessage - D2ID: $d2Id - USERID: $userId"
        val extraTags = mapOf(
            "content_id" to (content?.id ?: ""),
            "attributes" to (attributes ?: ""),
            "start_time" to NullSafeDefaults.toLongOrDefault(startTime)
        )
        errorUtils.logWithParams(
            message = specificMessage,
            params = extraTags,
            error = e,
            severityLevel = LogSeverityLevel.INFO,
        )
    }
    /**
     * Counts one hit per call under a fixed metric name, tagged with the default site, a fixed
     * platform and version, the origin and the status code.
     */
    private fun trackHit(code: Int,
                 origin: String?,
                 userGuest: Boolean?,
    ) {
        ContainerHolder.metrics.track(
            name = "mplay.tv.vcp.hit",
            value = 1,
            map = mapOf(
                "site_id" to SiteConfig.defaultSiteId,
                "platform" to "android_tv",
                "version" to "1.21.0",
                "origin" to (origin ?: ""),
                "user_guest" to "$userGuest",
                "status_response" to "$code"
            )
        )
    }

    suspend fun trackHitAndMonitorError(
        response: Response<ContentDetailResponse>,
        origin: String?,
        userGuest: Boolean?,
        attributes: String?,
        startTime: Long?,
        d2Id: String?
    ) {
        trackHit(response.code(), origin, userGuest)
        // Only an exact 200 skips logging; other 2xx codes such as 204 are logged too.
        if (response.code() != 200) {
            setErrorMonitoring(response, attributes, startTime, d2Id)
        }
    }

    companion object
}
