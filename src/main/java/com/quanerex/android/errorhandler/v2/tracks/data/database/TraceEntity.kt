/*
 * Defines the error_traces row. The DTO's fields are flattened into columns beside the status,
 * retry count, last retry time and creation date, and create builds a PENDING row with the
 * defaults.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quanerex.android.errorhandler.v2.tracks.data.datasource.TraceStatus
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import app.data.async.Trace as TraceRecord
import java.util.Date

@Entity(tableName = "error_traces")
internal data class TraceEntity(
    @Embedded val data: ErrorTraceDto,
    @ColumnInfo(name = "status") val status: TraceStatus,
    @ColumnInfo(name = "retry_count") val retryCount: Int = 0,
    @ColumnInfo(name = "last_retry_timestamp") val lastRetryTimestamp: Long = 0,
    @ColumnInfo(name = "created_at") val createdAt: Date = Date(),
) : TraceRecord {

    /**
     * This is declared outside the constructor, so it is not part of data-class equals, hashCode
     * or copy. Leaving it at 0 lets Room generate the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0

    companion object {
        fun create(data: ErrorTraceDto) = TraceEntity(data = data, status = TraceStatus.PENDING)
    }
}
