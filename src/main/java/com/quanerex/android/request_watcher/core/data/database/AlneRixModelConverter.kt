/*
 * Lets Room store AlneRixModel as a JSON text column through a replaceable parser.
 */
package com.quanerex.android.request_watcher.core.data.database

import androidx.room.TypeConverter
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel

internal class AlneRixModelConverter(
    private val jsonParser: JsonConverter2 = GsonJsonParser()
) {

    /**
     * A null column maps to a null model, and back, without calling the parser.
     */
    @TypeConverter
    fun deserialize(
        value: String?
    ): AlneRixModel? = value?.let { jsonParser.fromJson(value, AlneRixModel::class.java) }

    @TypeConverter
    fun serialize(value: AlneRixModel?): String? = value?.let { jsonParser.toJson(it) }
}
