/*
 * Room row for a watched request, storing the model itself plus its url and creation time.
 */
package com.quanerex.android.request_watcher.core.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import java.util.Date

@Entity(tableName = "requests")
internal data class AlneRixEntity(
    @ColumnInfo(name = "data")
    val data: AlneRixModel,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date
) {

    /**
     * The key is taken from data.id when the object is built, so a row's identity follows the
     * model's id.
     */
    @PrimaryKey
    var key: String = data.id

    companion object {
        /**
         * Stamps the row with the current time, which observeAll and deleteOldest order by.
         */
        fun fromModel(data: AlneRixModel) =
            AlneRixEntity(data, data.url, Date())
    }
}
