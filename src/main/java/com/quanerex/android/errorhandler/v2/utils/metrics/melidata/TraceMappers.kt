package com.quanerex.android.errorhandler.v2.utils.metrics.melidata

import converters.fromInstant
import com.quanerex.android.errorhandler.v2.tracks.data.database.TraceEntity
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto

/**
 * Converts the stored instant to the string form used by the shared model.
 */
fun TraceEntity.fromDatabaseTrace(): TraceModel {
    return TraceModel(
        team = data.team,
        errorId = data.errorId,
        number = data.number,
        createdAt = fromInstant(createdAt),
        retryCount = retryCount,
    )
}

/**
 * The dto's createAt is already in string form and is copied as is.
 */
fun ErrorTraceDto.fromDto(): TraceModel {
    return TraceModel(
        team = team,
        errorId = errorId,
        number = number,
        createdAt = createAt,
        retryCount = retryCount,
    )
}
