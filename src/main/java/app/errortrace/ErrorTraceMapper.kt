/*
 * Converts between ErrorTrace and ErrorTraceDto. The DTO also receives createAt and retryCount,
 * but toErrorTrace reads neither back, so a round trip resets attempts to 0 and timestamp to the
 * conversion time.
 */
package app.errortrace

import app.errorui.ActionMetadata
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto

fun ErrorTraceDto.toErrorTrace(): ErrorTrace =
    ErrorTrace(
        team = team,
        number = number,
        errorId = errorId,
        visualType = visualType,
        screen = screen,
        detail = detail,
        appData = appData,
        customData = customData,
        inferredRequests = inferredRequests,
        statusCode = statusCode,
        deviceData = deviceData
    )

fun ErrorTrace.toErrorTraceDto(): ErrorTraceDto =
    ErrorTraceDto(
        team = team,
        number = number,
        errorId = errorId,
        visualType = visualType,
        screen = screen,
        detail = detail,
        appData = appData,
        customData = customData,
        inferredRequests = inferredRequests,
        statusCode = statusCode,
        deviceData = deviceData,
        createAt = ActionMetadata.format(timestamp),
        retryCount = attempts
    )
