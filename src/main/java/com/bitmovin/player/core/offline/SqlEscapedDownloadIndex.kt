/*
 * Download index whose table name is replaced by its SQL-quoted form after the superclass
 * constructor runs.
 */
package com.bitmovin.player.core.offline

import R0.a_2
import android.database.DatabaseUtils

/**
 * Download index whose table name is SQL-escaped.
 */
internal class SqlEscapedDownloadIndex(
    databaseProvider: a_2,
    tableName: String
) : androidx.media3.exoplayer.offline.a_2(databaseProvider, tableName) {
    init {
        // Quotes the name and doubles embedded quotes, so o'x becomes 'o''x'.
        this.tableName = DatabaseUtils.sqlEscapeString(tableName)
    }
}
