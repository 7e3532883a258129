/*
 * Flattens the two stored trace forms into TraceModel, so that the metric code sends the same
 * fields for both.
 */
package com.quanerex.android.errorhandler.v2.utils.metrics.melidata

import app.errorui.ActionMetadata
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto

/**
 * Team, id and number come from the entity's nested data, and createdAt goes through
 * ActionMetadata.format; the DTO mapper below copies its createAt string unchanged.
 */
internal fun TraceEntity.fromDatabaseTrace(): TraceModel {
    return TraceModel(
        team = data.team,
        errorId = data.errorId,
        number = data.number,
        createdAt = ActionMetadata.format(createdAt),
        retryCount = retryCount,
    )
}

fun ErrorTraceDto.fromDto(): TraceModel {
    return TraceModel(
        team = team,
        errorId = errorId,
        number = number,
        createdAt = createAt,
        retryCount = retryCount,
    )
}
