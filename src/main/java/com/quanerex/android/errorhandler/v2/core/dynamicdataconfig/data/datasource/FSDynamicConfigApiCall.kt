package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.FailureScreenType
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.DynamicScreenDataDto
import config2.ConfigErrorLogger
import error.config.ApiClientFactory
import error.config.ErrorConfigApi
import app.logging.ContainerHolder

/**
 * Utility responsible for fetching dynamic screen data directly from the remote service.
 */
internal object FSDynamicConfigApiCall {

    /**
     * Fetches remote screen data for a given team code and screen type.
     *
     * @param teamCode The team code associated with the screen data.
     * @param type The type of failure screen (`default` or `custom`).
     * @param api The API used to perform the request.
     * @return The fetched [DynamicScreenDataDto]; a failure is logged and then rethrown.
     */
    suspend fun fetchRemoteData(
        teamCode: String,
        type: FailureScreenType,
        api: ErrorConfigApi = ApiClientFactory.createErrorConfigApi()
    ): DynamicScreenDataDto {
        // runCatching also catches CancellationException, so a cancelled request is logged before
        // it is rethrown.
        val result = runCatching {
            api.getErrorScreenData(
                teamCode = teamCode,
                site = getSessionId(),
                screenType = type.type
            )
        }

        // Logging happens here so every caller gets the failure recorded even though the exception
        // still propagates.
        result.exceptionOrNull()?.also {
            ConfigErrorLogger.logException(it)
        }

        return result.getOrThrow()
    }

    /**
     * Never returns null or empty, so the request always carries a session value.
     */
    fun getSessionId(): String {
        val sessionId = ContainerHolder.trackingData.sessionId(false)
        // "noop" is treated like a missing session and replaced by "unknown", the same as null or
        // "".
        return if (sessionId.isNullOrEmpty() || sessionId == "noop") {
            "unknown"
        } else {
            sessionId
        }
    }
}
