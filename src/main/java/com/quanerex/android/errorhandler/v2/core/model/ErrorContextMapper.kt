/*
 * Converts an ErrorCodeContext into an ErrorContext, filling missing values with defaults.
 */
package com.quanerex.android.errorhandler.v2.core.model

import app.errorui.ErrorCodeContext

internal fun ErrorCodeContext.toErrorContext(): ErrorContext {
    // Unlike ErrorContextBuilder.build, this does not assign codeId, so isCodeIdInitialized()
    // stays false on the result.
    return ErrorContext(
        team = owner,
        number = errorValue.parseIntOrZero(),
        screen = screen ?: "unknown",
        detail = detail,
        customData = getMergedCustomData(),
        applicationId = furyAppName,
        statusCode = statusCode,
        requestId = requestId
    )
}

/**
 * A null or non-numeric value gives 0; for example "7" gives 7, and "abc" gives 0.
 */
private fun String?.parseIntOrZero(): Int {
    return try {
        this?.toInt() ?: 0
    } catch (e: Throwable) {
        0
    }
}
