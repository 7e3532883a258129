/*
 * Maps TraceStatus to and from its enum name for Room columns.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database

import androidx.room.TypeConverter
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceStatus

/**
 * Room TypeConverter for [TraceStatus].
 */
internal class TraceStatusConverter {

    @TypeConverter
    fun fromValue(value: String?): TraceStatus {
        // A null column reads as PENDING. An unknown name makes valueOf throw, so renaming an enum
        // constant breaks reading stored rows.
        return if (value == null) TraceStatus.PENDING else TraceStatus.valueOf(value)
    }

    @TypeConverter
    fun toValue(status: TraceStatus): String = status.name
}
